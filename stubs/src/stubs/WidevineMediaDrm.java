// A stand-in for the device's Widevine DRM module (android.media.MediaDrm), which Robolectric lacks: a Robolectric
// shadow that answers as a Widevine L3 device does. Registered for the tests and the launcher in
// src/test/resources/robolectric.properties.
package stubs;

import android.media.MediaDrm;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaDrm.class)
public class WidevineMediaDrm {
    public static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    @Implementation
    protected static boolean isCryptoSchemeSupported(UUID uuid) {
        return WIDEVINE.equals(uuid);
    }

    @Implementation
    protected String getPropertyString(String name) {
        switch (name) {
            case MediaDrm.PROPERTY_VENDOR: return "Google";
            case MediaDrm.PROPERTY_VERSION: return "18.0.0";
            case MediaDrm.PROPERTY_DESCRIPTION: return "Widevine CDM";
            case MediaDrm.PROPERTY_ALGORITHMS: return "AES/CBC/NoPadding,HmacSHA256";
            case "securityLevel": return "L3";
            case "systemId": return "4464";
            default: return "";
        }
    }
}
