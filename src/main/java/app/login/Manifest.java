/*
 * Mutable container for a parsed stream description: an insertion-ordered map of audio entries,
 * one video format and the total duration in milliseconds. A new instance starts with an empty
 * map, a placeholder VideoFormat of empty strings and zeros, and duration 0. Callers fill these in
 * after construction.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Manifest {
    public final Map audio;
    public VideoFormat video;
    public long durationMs;

    public Manifest() {
        // LinkedHashMap keeps audio entries in insertion order, so iteration, equality printing
        // and toString list them in the order they were added.
        this.audio = new LinkedHashMap();
        this.video = new VideoFormat("", "", "", "", 0, 0, 0, 0);
        this.durationMs = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Manifest)) {
            return false;
        }
        Manifest manifest = (Manifest) other;
        if (!Intrinsics.areEqual(this.audio, manifest.audio)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.video, manifest.video)) {
            return false;
        }
        return this.durationMs == manifest.durationMs;
    }

    @Override
    public final int hashCode() {
        int hash = this.audio.hashCode() * 31;
        int hash2 = (this.video.hashCode() + hash) * 31;
        return Long.hashCode(this.durationMs) + hash2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataManifest(audio=");
        sb.append(this.audio);
        sb.append(", video=");
        sb.append(this.video);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(")");
        return sb.toString();
    }
}
