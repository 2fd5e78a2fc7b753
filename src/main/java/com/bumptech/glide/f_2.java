/*
 * Holds shared dependencies around the application context: a byte pool, two c_2 instances, a
 * list, a map, a load engine and settings. The registry supplier is wrapped once in a
 * MemoizingSupplier, and a() reads the registry through that wrapper.
 */
package com.bumptech.glide;

import loading.LoadEngine;
import loading.MemoizingSupplier;

import android.content.Context;
import android.content.ContextWrapper;

import factory.RegistrySupplier;

import java.util.List;
import java.util.Map;

public final class f_2 extends ContextWrapper {
    /**
     * Created once when the class loads, with its transition field set to the default transitions.
     */
    public static final a_2 k;
    public request.RequestSettings j;
    public final pools.BytePool a;
    public final MemoizingSupplier b;
    public final c_2 c;
    public final c_2 d;
    public final List e;
    public final Map f;
    public final LoadEngine g;
    public final config.Settings h;
    public final int i;

    static {
        a_2 settings = new a_2();
        settings.i = transition.Transitions.DEFAULT;
        k = settings;
    }

    public f_2(Context context, pools.BytePool bytePool, RegistrySupplier registrySupplier, c_2 first, c_2 second, collection.IndexedMap map, List list, LoadEngine engine, config.Settings settings) {
        // Wraps the application context rather than the context passed in, so the wrapper does not
        // hold, for example, an Activity given by the caller.
        super(context.getApplicationContext());
        this.a = bytePool;
        this.c = first;
        this.d = second;
        this.e = list;
        this.f = map;
        this.g = engine;
        this.h = settings;
        this.i = 4;
        this.b = new MemoizingSupplier(registrySupplier);
    }

    public final i_2 a() {
        // Casts whatever the supplier returns to i_2; a value of another type fails with
        // ClassCastException.
        return (i_2) b.get();
    }
}
