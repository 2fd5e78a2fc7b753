/*
 * Immutable description of one video rendition: language, ratio, MIME type, codec, a minimum and
 * maximum bandwidth, and the maximum frame height and width. Equality compares all eight values,
 * and hashing chains them in constructor order. Manifest builds an instance of empty strings and
 * zeros as its placeholder.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class VideoFormat {
    public final String codec;
    public final String lang;
    public final String mimeType;
    public final int minBandwidth;
    public final int maxBandwidth;
    public final int maxHeight;
    public final int maxWidth;
    public final String ratio;

    /**
     * The parameter order is not the field declaration order. Height comes before width, so
     * swapping those two arguments still compiles and goes unnoticed.
     */
    public VideoFormat(String lang, String ratio, String mimeType, String codec, int minBandwidth, int maxBandwidth, int maxHeight, int maxWidth) {
        this.lang = lang;
        this.ratio = ratio;
        this.mimeType = mimeType;
        this.codec = codec;
        this.minBandwidth = minBandwidth;
        this.maxBandwidth = maxBandwidth;
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoFormat)) {
            return false;
        }
        VideoFormat videoFormat = (VideoFormat) other;
        // The strings are compared with a null-tolerant check, but hashCode calls hashCode on all
        // four strings, so hashing needs them to be non-null.
        if (!Intrinsics.areEqual(this.lang, videoFormat.lang)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ratio, videoFormat.ratio)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, videoFormat.mimeType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.codec, videoFormat.codec)) {
            return false;
        }
        if (this.minBandwidth != videoFormat.minBandwidth) {
            return false;
        }
        if (this.maxBandwidth != videoFormat.maxBandwidth) {
            return false;
        }
        if (this.maxHeight != videoFormat.maxHeight) {
            return false;
        }
        return this.maxWidth == videoFormat.maxWidth;
    }

    @Override
    public final int hashCode() {
        // For the Manifest placeholder every term is 0, so the hash is 0. With only maxWidth 1920
        // set, the hash would be 1920, since maxWidth is added last without a multiplier.
        int hash = (((this.lang.hashCode() * 31 + this.ratio.hashCode()) * 31 + this.mimeType.hashCode()) * 31 + this.codec.hashCode()) * 31;
        int hash2 = (Integer.hashCode(this.minBandwidth) + hash) * 31;
        int hash3 = (Integer.hashCode(this.maxBandwidth) + hash2) * 31;
        int hash4 = (Integer.hashCode(this.maxHeight) + hash3) * 31;
        return Integer.hashCode(this.maxWidth) + hash4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is DataVideo rather than the class name, so searches in logs must use
        // that text.
        sb.append("DataVideo(lang=");
        sb.append(this.lang);
        sb.append(", ratio=");
        sb.append(this.ratio);
        sb.append(", mimeType=");
        sb.append(this.mimeType);
        sb.append(", codec=");
        sb.append(this.codec);
        sb.append(", minBandwidth=");
        sb.append(this.minBandwidth);
        sb.append(", maxBandwidth=");
        sb.append(this.maxBandwidth);
        sb.append(", maxHeight=");
        sb.append(this.maxHeight);
        sb.append(", maxWidth=");
        return sb.append(this.maxWidth).append(")").toString();
    }
}
