/*
 * Mutable summary of a speed test against one server: name, host, mpd string, measured time in ms,
 * and speed in kBit and mBit, all starting empty or zero. Unlike Speed, it has no status or
 * counter. Equality and hashing cover all six fields.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedtestResult {
    public float kBit;
    public float mBit;
    public String mpd;
    public int ms;
    public String name;
    public String host;

    public SpeedtestResult() {
        this.ms = 0;
        this.name = "";
        this.host = "";
        this.mpd = "";
        this.kBit = 0.0f;
        this.mBit = 0.0f;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpeedtestResult)) {
            return false;
        }
        SpeedtestResult speedtestResult = (SpeedtestResult) other;
        if (this.ms != speedtestResult.ms) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, speedtestResult.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.host, speedtestResult.host)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mpd, speedtestResult.mpd)) {
            return false;
        }
        // Float.compare keeps equals consistent with Float.hashCode below: NaN counts as equal to
        // itself, and 0.0f as different from -0.0f.
        if (Float.compare(this.kBit, speedtestResult.kBit) != 0) {
            return false;
        }
        return Float.compare(this.mBit, speedtestResult.mBit) == 0;
    }

    @Override
    public final int hashCode() {
        // ms enters the chain as its raw int value. For example, ms 10 with empty strings and both
        // speeds at 0.0f gives 10 * 31^5 = 286291510, since every other term is 0.
        int hash = (((this.ms * 31 + this.name.hashCode()) * 31 + this.host.hashCode()) * 31 + this.mpd.hashCode()) * 31;
        int hash2 = (Float.hashCode(this.kBit) + hash) * 31;
        return Float.hashCode(this.mBit) + hash2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataSpeedtestResult(ms=");
        sb.append(this.ms);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", host=");
        sb.append(this.host);
        sb.append(", mpd=");
        sb.append(this.mpd);
        sb.append(", kBit=");
        sb.append(this.kBit);
        sb.append(", mBit=");
        sb.append(this.mBit);
        sb.append(")");
        return sb.toString();
    }
}
