/*
 * Immutable snapshot of a bandwidth measurement: total load time, total bytes loaded and a bitrate
 * estimate. All three values are compared and hashed.
 */
package app.login;

public final class BandwidthEstimate {
    public final long bitrateEstimate;
    public final int totalLoadTimeMs;
    public final long totalBytesLoaded;

    /**
     * The constructor takes its arguments as time, bytes, bitrate, which is not the field
     * declaration order, so positional calls must follow this signature.
     */
    public BandwidthEstimate(int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        this.totalLoadTimeMs = totalLoadTimeMs;
        this.totalBytesLoaded = totalBytesLoaded;
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BandwidthEstimate)) {
            return false;
        }
        BandwidthEstimate bandwidthEstimate = (BandwidthEstimate) other;
        if (this.totalLoadTimeMs != bandwidthEstimate.totalLoadTimeMs) {
            return false;
        }
        if (this.totalBytesLoaded != bandwidthEstimate.totalBytesLoaded) {
            return false;
        }
        return this.bitrateEstimate == bandwidthEstimate.bitrateEstimate;
    }

    @Override
    public final int hashCode() {
        // Chains the three fields in constructor order. For (1, 2, 3) it gives 1*31 = 31, then (2
        // + 31)*31 = 1023, then 1023 + 3 = 1026.
        int hash = Integer.hashCode(this.totalLoadTimeMs) * 31;
        int hash2 = (Long.hashCode(this.totalBytesLoaded) + hash) * 31;
        return Long.hashCode(this.bitrateEstimate) + hash2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataBandwithEstimate(totalLoadTimeMs=");
        sb.append(this.totalLoadTimeMs);
        sb.append(", totalBytesLoaded=");
        sb.append(this.totalBytesLoaded);
        sb.append(", bitrateEstimate=");
        sb.append(this.bitrateEstimate);
        sb.append(")");
        return sb.toString();
    }
}
