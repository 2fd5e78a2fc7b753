package cyridor.apps.videobuster.de;

/** Build constants (what the Android build would generate); this build is the release one. */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
