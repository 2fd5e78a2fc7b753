package app.cache2;

import U1.e_2;

import android.content.Context;

/**
 * Process-wide holder for one e_2 cache, created on first getCache call and shared by all callers
 * afterwards.
 */
public final class InstanceHolder {
    public static final InstanceHolder INSTANCE;
    public e_2 cache;

    static {
        InstanceHolder instanceHolder = new InstanceHolder();
        instanceHolder.cache = null;
        INSTANCE = instanceHolder; // Initialize the static instance
    }

    // Access to the cache instance, ensuring it's initialized with a Context
    public static e_2 getCache(Context context) {
        // Lock the INSTANCE to ensure thread safety
        synchronized (INSTANCE) {
            // Creation happens once under the lock. The context from that first call is the only
            // one used, and later contexts are ignored.
            if (INSTANCE.cache == null) {
                // The application context is preferred because it lives as long as the cache does.
                Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                INSTANCE.cache = new e_2(applicationContext, 10, false);
            }
            return INSTANCE.cache;
        }
    }
}
