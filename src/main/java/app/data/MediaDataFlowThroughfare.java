package app.data;

import app.login.Manifest;

/**
 * Deserializer for the DASH manifest of a stream.
 */
public final class MediaDataFlowThroughfare extends MediaDataDeserializer<Manifest> {
    public MediaDataFlowThroughfare() {
        super(8);
    }
}
