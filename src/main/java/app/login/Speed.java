/*
 * Mutable record of one speed measurement: the mpd string, content length, elapsed ms, the speed
 * as kBit and mBit, a status text and a counter that starts at 1.
 */
package app.login;

import java.util.Objects;

public final class Speed {
    public long contentLength;
    public int counter;
    public float kBit;
    public float mBit;
    public int ms;
    public String mpd;
    public String status;

    public Speed() {
        this.mpd = "";
        this.contentLength = 0L;
        this.ms = 0;
        this.kBit = 0.0f;
        this.mBit = 0.0f;
        this.status = "";
        this.counter = 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Speed)) {
            return false;
        }
        Speed speed = (Speed) obj;
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
        // This matches the float hashing that Objects.hash performs.
        return Objects.equals(this.mpd, speed.mpd) && this.contentLength == speed.contentLength
                && this.ms == speed.ms && Float.compare(this.kBit, speed.kBit) == 0
                && Float.compare(this.mBit, speed.mBit) == 0 && Objects.equals(this.status, speed.status)
                && this.counter == speed.counter;
    }

    @Override
    public final int hashCode() {
        // Only ms and mBit feed the hash. Both are also compared in equals, so equal objects still
        // hash alike. Changing either field after insertion into a hash-based collection changes
        // the hash.
        return Objects.hash(Integer.valueOf(this.ms), Float.valueOf(this.mBit));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Speed(mpd=");
        sb.append(this.mpd);
        sb.append(", contentLength=");
        sb.append(this.contentLength);
        sb.append(", ms=");
        sb.append(this.ms);
        sb.append(", kBit=");
        sb.append(this.kBit);
        sb.append(", mBit=");
        sb.append(this.mBit);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", counter=");
        sb.append(this.counter);
        sb.append(")");
        return sb.toString();
    }
}
