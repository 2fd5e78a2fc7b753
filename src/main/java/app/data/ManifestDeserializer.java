package app.data;

import app.login.Manifest;

/**
 * Deserializer for the DASH manifest of a stream.
 */
public final class ManifestDeserializer extends MediaDataDeserializer<Manifest> {
    public ManifestDeserializer() {
        super(8);
    }
}
