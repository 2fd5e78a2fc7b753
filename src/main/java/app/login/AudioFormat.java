/*
 * Immutable value holder for one audio rendition: language, MIME type, codec and sampling rate.
 * Two instances compare equal when all four values match, whatever source they were read from.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class AudioFormat {
    public final String lang;
    public final String mimeType;
    public final String codec;
    public final int samplingRate;

    public AudioFormat(String lang, String mimeType, String codec, int samplingRate) {
        this.lang = lang;
        this.mimeType = mimeType;
        this.codec = codec;
        this.samplingRate = samplingRate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioFormat)) {
            return false;
        }
        AudioFormat audioFormat = (AudioFormat) other;
        // The strings are compared with a null-tolerant check. hashCode, however, calls hashCode
        // on lang, mimeType and codec directly, so hashing needs all three to be non-null.
        if (!Intrinsics.areEqual(this.lang, audioFormat.lang)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, audioFormat.mimeType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.codec, audioFormat.codec)) {
            return false;
        }
        return this.samplingRate == audioFormat.samplingRate;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain in declaration order. For example, all-empty strings with
        // samplingRate 48000 give 0 + 48000 = 48000, because an empty string hashes to 0.
        int hash = ((this.lang.hashCode() * 31 + this.mimeType.hashCode()) * 31 + this.codec.hashCode()) * 31;
        return Integer.hashCode(this.samplingRate) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataAudio(lang=");
        sb.append(this.lang);
        sb.append(", mimeType=");
        sb.append(this.mimeType);
        sb.append(", codec=");
        sb.append(this.codec);
        sb.append(", samplingRate=");
        return sb.append(this.samplingRate).append(")").toString();
    }
}
