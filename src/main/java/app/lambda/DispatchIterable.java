/*
 * Returns an iterator over one captured object, choosing how by id. Id 0 asks a SourceIterable, id
 * 1 walks an object array, and any other id calls a Function0 and wraps the iterator it returns.
 */
package app.lambda;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.markers.KMappedMarker;

import runtime.ChecksKt;

public final class DispatchIterable implements Iterable, KMappedMarker {
    // Selects which iterator is returned.
    public final int id;
    public final Object captured;

    public DispatchIterable(int id, Object captured) {
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Iterator iterator() {
        int i = this.id;
        Object obj = this.captured;
        switch (i) {
            case 0:
                return ((SourceIterable) obj).iterator();
            case 1:
                return ChecksKt.asIterator((Object[]) obj);
            default:
                // Every id other than 0 and 1 lands here, so captured must be a Function0 that
                // yields an Iterator; it is invoked again on each iterator() call.
                return new WrappingIterator((Iterator) ((Function0) obj).invoke());
        }
    }
}
