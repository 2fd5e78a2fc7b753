/*
 * Map that caches its hash code after the first computation and resets the cache to 0 in every
 * overridden mutator, so the next hashCode() call computes it again.
 */
package io.wrap;

public final class HashCachingMap extends p.f_2 {

    public int cachedHash;


    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        int hashCode = this.cachedHash;
        // 0 also means "not cached", so a map whose real hash is 0 is recomputed on each call.
        if (hashCode != 0)return hashCode;
        
        int calculatedHash = super.hashCode();
        this.cachedHash = calculatedHash;
        return calculatedHash;
    }

    @Override
    public final void i(p.j_2 j_2) {
        this.cachedHash = 0;
        super.i(j_2);
    }

    @Override
    public final Object j(int i) {
        this.cachedHash = 0;
        return super.j(i);
    }

    @Override
    public final Object k(int i, Object obj) {
        this.cachedHash = 0;
        return super.k(i, obj);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }
}
