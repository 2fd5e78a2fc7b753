/*
 * Groups several unrelated interface implementations behind one integer id that picks behaviour in
 * some methods. For subtitles, t, i and x each map the same eight MIME types to a support flag, a
 * decoder object or a number. For typed responses, n casts the result of P2.e_2.j to a data class
 * chosen by id. For GIF drawables, k writes the backing buffer to a file. For Google Play services
 * dynamite, two methods look up the version of the cast framework module, the second caching its
 * loader decision in g3.b_2.c.
 */
package app.media.codec

import I0.q_2
import M0.y_2
import O1.h
import O1.k_2
import Q1.C_2
import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import app.media.codec.b_2
import app.media.codec.g_2
import com.github.kittinunf.fuel.core.FuelError
import com.google.android.gms.dynamite.DynamiteModule
import com.squareup.moshi.JsonAdapter
import d2.m_2
import diagnostics.ErrorContext
import e0.I_2
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataLogin
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist
import cyridor.apps.dataclasses.videobuster.de.DataStreamInfo
import cyridor.apps.exceptions.videobuster.de.DataDeserializerException
import i1.j_2
import i1.l_2
import json.MoshiProvider
import logging.ErrorLogger
import app.network2.B_2
import app.network2.E_2
import q0.w_2
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.Executors

/**
 * Other methods read id; since id is set only in a constructor, the variant stays fixed for the
 * object's life.
 */
class MediaCodecHelper : k_2, d2.g_2, d2.f_2, m_2, E_2, j_2, q_2, s4.a_2 {

    // Chooses the variant handled by the switching methods below.
    @JvmField
    val id: Int

    /**
     * Only constructor that lets the caller pick id; the other three fix it at 20, 4 or 22.
     */
    constructor(
        id: Int,
    ) {
        this.id = id
    }

    /**
     * Fixes id at 20; the wifi service is looked up on the application context rather than the
     * passed context.
     */
    constructor(context: Context) {
        id = 20
        val systemService = context.applicationContext.getSystemService("wifi") as WifiManager?
    }

    /**
     * Fixes id at 4; neither argument is kept.
     */
    constructor(source: S1.d_2, owner: I_2) {
        id = 4
    }

    /**
     * Fixes id at 22; neither argument is kept.
     */
    constructor(first: x3.c_2, second: x3.c_2) {
        id = 22
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
    }

    /**
     * These five private helpers have empty bodies, so calling them changes nothing.
     */
    private fun discardAccountReader(reader: InputStreamReader) {}

    private fun discardLoginReader(reader: InputStreamReader) {}

    private fun discardPlaylistReader(reader: InputStreamReader) {}

    private fun discardStreamInfoReader(reader: InputStreamReader) {}

    private fun discardValue(value: Any?) {}

    /**
     * Forwards straight to j on the given target.
     */
    override fun a(target: d2.i_2) {
        target.j()
    }

    /**
     * Reads only the first line of the stream; on an empty stream readLine returns null, so w_2.L
     * receives null. The reader is not closed here.
     */
    @Throws(IOException::class)
    override fun b(uri: Uri, stream: s0.j_2): Any? {
        return w_2.L(BufferedReader(InputStreamReader(stream)).readLine())
    }

    /**
     * c and d have empty bodies.
     */
    override fun c(activity: Activity) {}

    override fun d(target: d2.i_2) {}

    /**
     * Every branch makes the same call, so id has no effect on the outcome, and the result of l is
     * dropped.
     */
    override fun deserialize(bytes: ByteArray) {
        when (id) {
            7 -> P2.e_2.l(bytes)
            8 -> P2.e_2.l(bytes)
            9 -> P2.e_2.l(bytes)
            else -> P2.e_2.l(bytes)
        }
    }

    /**
     * Copies id into a local and ignores the reader.
     */
    override fun g(reader: InputStreamReader) {
        val kind = this.id
    }

    /**
     * Each call builds a new single-thread executor, so two results never share a worker thread.
     */
    override fun get(): Any {
        return n2.a_2(2, Executors.newSingleThreadExecutor())
    }

    /**
     * Picks a subtitle decoder by MIME type; only the dvbsubs, tx3g and ssa decoders receive the
     * format's initialization data. For example, "text/vtt" yields g1.i_2(4).
     */
    override fun i(format: n0.q_2): l_2 {
        val mimeType = format.m
        if (mimeType != null) {
            val initializationData = format.o
            when (mimeType) {
                "application/dvbsubs" -> return k1.h(initializationData)
                "application/pgs" -> return D2.a_2(16)
                "application/x-mp4-vtt" -> return y_2(1)
                "text/vtt" -> return g1.i_2(4)
                "application/x-quicktime-tx3g" -> return p1.a_2(initializationData)
                "text/x-ssa" -> return m1.a_2(initializationData)
                "application/x-subrip" -> return n1.a_2()
                "application/ttml+xml" -> return o1.e_2()
                else -> {}
            }
        }
        // Reached both for a null MIME type and for any type not listed above.
        throw IllegalArgumentException(h5.e_2.l("Unsupported MIME type: ", mimeType))
    }

    /**
     * Returns true once the buffer is written and false when writing throws IOException; other
     * exceptions, including a failed cast of data, propagate.
     */
    override fun k(data: Any, file: File, options: h): Boolean {
        val drawable = (data as C_2).get() as b_2
        var success: Boolean
        try {
            // asReadOnlyBuffer shares the bytes but has its own position, so writing does not move
            // the drawable's own buffer position.
            k2.b_2.d((drawable.i.b as g_2).a.d.asReadOnlyBuffer(), file)
            success = true
        } catch (e: IOException) {
            // Level 5 is Log.WARN, so the warning is logged only when that level is enabled for
            // the tag.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            success = false
        }
        return success
    }

    /**
     * Id 13 leaves the argument untouched; any other id casts it to a mutable list and empties it,
     * so a non-list throws ClassCastException.
     */
    fun clear(list: Any) {
        when (id) {
            13 -> {}
            else -> (list as MutableList<*>).clear()
        }
    }

    /**
     * Returns 1 whatever the options.
     */
    override fun m(options: h): Int {
        return 1
    }

    /**
     * Id 7 yields an account, 8 a login result, 9 a playlist and every other id stream info; if j
     * returns another type the cast throws ClassCastException.
     */
    @Throws(FuelError::class, IOException::class)
    override fun n(response: B_2): Any? {
        return when (id) {
            7 -> P2.e_2.j(this, response) as DataAccount?
            8 -> P2.e_2.j(this, response) as DataLoginResult?
            9 -> P2.e_2.j(this, response) as DataPlaylist?
            else -> P2.e_2.j(this, response) as DataStreamInfo?
        }
    }

    /**
     * As in deserialize, all branches make the same call on the stream.
     */
    override fun q(stream: InputStream) {
        when (id) {
            7 -> P2.e_2.k(stream)
            8 -> P2.e_2.k(stream)
            9 -> P2.e_2.k(stream)
            else -> P2.e_2.k(stream)
        }
    }

    /**
     * Reads the static MODULE_ID and MODULE_VERSION fields of the bundled module descriptor by
     * reflection, passing null because they are static. Returns 0 when the class is absent, the id
     * check fails or any other exception occurs.
     */
    fun getRemoteModuleDescriptorVersion(context: Context): Int {
        var i = 0
        try {
            val loadClass = context.applicationContext.classLoader.loadClass("com.google.android.gms.dynamite.descriptors.com.google.android.gms.cast.framework.dynamite.ModuleDescriptor")
            val declaredField = loadClass.getDeclaredField("MODULE_ID")
            val declaredField2 = loadClass.getDeclaredField("MODULE_VERSION")
            // When the check against the expected module id fails, the error is logged and the
            // result stays 0.
            if (!Z2.B_2.h(declaredField.get(null), "com.google.android.gms.cast.framework.dynamite")) {
                val sb = StringBuilder(51)
                sb.append("Module descriptor id '")
                sb.append(declaredField.get(null))
                sb.append("' didn't match expected id '")
                sb.append("com.google.android.gms.cast.framework.dynamite")
                sb.append("'")
                Log.e("DynamiteModule", sb.toString())
            } else {
                // Only this branch changes the result.
                i = declaredField2.getInt(null)
            }
        } catch (e: ClassNotFoundException) {
            Log.w("DynamiteModule", "Local module descriptor class for com.google.android.gms.cast.framework.dynamite not found.")
        } catch (e2: Exception) {
            val sb2 = StringBuilder(29)
            sb2.append("Failed to load module descriptor class: ")
            sb2.append(e2.message)
            Log.e("DynamiteModule", sb2.toString())
        }
        return i
    }

    /**
     * Decides whether to use the newer loader, checking g3.b_2.c once and caching the answer. If
     * true, the version comes from g3.b_2.b; otherwise it comes from binder calls on the loader
     * returned by g3.b_2.e. Any Throwable escaping is passed to Z2.B_2.e and then rethrown.
     */
    fun loadDynamiteModuleVersion(context: Context, defaultTimeout: Boolean): Int {
        try {
            var moduleVersion: Int = 0
            // Locking on the g3.b_2 class lets only one thread at a time read and write the cached
            // decision.
            val bool = synchronized(g3.b_2::class.java) {
                var useRemote: Boolean? = g3.b_2.c
                // Null means no decision is cached yet; later calls skip the reflection below.
                if (useRemote == null) {
                    try {
                        val declaredField =
                            context.applicationContext.classLoader.loadClass(
                                DynamiteModule.DynamiteLoaderClassLoader::class.java.name
                            ).getDeclaredField("sClassLoader")
                        synchronized(declaredField.declaringClass) {
                            val classLoader = declaredField.get(null) as ClassLoader?
                            if (classLoader === ClassLoader.getSystemClassLoader()) {
                                useRemote = false
                            } else if (classLoader != null) {
                                try {
                                    g3.b_2.c(classLoader)
                                } catch (e: g3.a_2) {
                                }
                                useRemote = true
                            } else {
                                // Returns from the whole method, not only the synchronized block,
                                // because synchronized is inline.
                                if (!g3.b_2.d(context)) {
                                    return 0
                                }
                                val enabled = true
                                // Since enabled is true, only g3.b_2.e decides this branch.
                                if (!g3.b_2.e && !enabled.equals(null)) {
                                    try {
                                        // When g3.b_2.d is null or empty, this returns the version
                                        // without caching a decision, so the next call runs these
                                        // steps again.
                                        moduleVersion =
                                            g3.b_2.b(context, defaultTimeout, true)
                                        val str = g3.b_2.d
                                        if (str != null && !str.isEmpty()) {
                                            var classLoader2: ClassLoader? =
                                                g3.c_2.K()
                                            // If g3.c_2.K() gives no loader, one is built over
                                            // g3.b_2.d, through X1.C_2 on API 29 and later and
                                            // through g3.d_2 otherwise.
                                            if (classLoader2 == null) {
                                                if (Build.VERSION.SDK_INT >= 29) {
                                                    X1.C_2.c()
                                                    val path = g3.b_2.d
                                                    Z2.B_2.e(path)
                                                    classLoader2 = X1.C_2.b(
                                                        ClassLoader.getSystemClassLoader(),
                                                        path
                                                    )
                                                } else {
                                                    val path = g3.b_2.d
                                                    Z2.B_2.e(path)
                                                    classLoader2 = g3.d_2(
                                                        path,
                                                        ClassLoader.getSystemClassLoader()
                                                    )
                                                }
                                            }
                                            // Installs the loader, stores it in the static field
                                            // and caches true, so later calls take the remote
                                            // path.
                                            g3.b_2.c(classLoader2)
                                            declaredField.set(null, classLoader2)
                                            g3.b_2.c = enabled
                                        }
                                        return moduleVersion
                                    } catch (e2: g3.a_2) {
                                        declaredField.set(
                                            null,
                                            ClassLoader.getSystemClassLoader()
                                        )
                                        useRemote = false
                                    }
                                } else {
                                    declaredField.set(null, ClassLoader.getSystemClassLoader())
                                    useRemote = false
                                }
                            }
                        }
                    } catch (e3: ClassNotFoundException) {
                        // All three reflection failures log the same message and choose the older
                        // path.
                        Log.w(
                            "DynamiteModule",
                            "Failed to load module via V2: " + e3.toString()
                        )
                        useRemote = false
                    } catch (e4: IllegalAccessException) {
                        Log.w(
                            "DynamiteModule",
                            "Failed to load module via V2: " + e4.toString()
                        )
                        useRemote = false
                    } catch (e5: NoSuchFieldException) {
                        Log.w(
                            "DynamiteModule",
                            "Failed to load module via V2: " + e5.toString()
                        )
                        useRemote = false
                    }
                    // Caches the decision whether it is true or false.
                    g3.b_2.c = useRemote
                }
                useRemote
            }
            // Comparing with true also treats a null Boolean as false; the remote path passes
            // false where the branch above passed true.
            if (bool == true) {
                try {
                    return g3.b_2.b(context, defaultTimeout, false)
                } catch (e6: g3.a_2) {
                    Log.w(
                        "DynamiteModule",
                        "Failed to retrieve remote module version: " + e6.message
                    )
                    return 0
                }
            }
            // No loader object means the version cannot be queried, so 0 is returned.
            val dynamiteLoader: g3.f_2 = g3.b_2.e(context) ?: return 0

            var cursor: Cursor? = null
            try {
                // Transaction 6 with an empty request returns the loader's interface version, and
                // the parcel is recycled after reading it.
                val versionParcel: Parcel = dynamiteLoader.t(6, dynamiteLoader.B())
                val loaderVersion = versionParcel.readInt()
                versionParcel.recycle()
                // Loaders older than 3 use transaction 5 for version 2 and transaction 3 below
                // that; both send the context wrapper, the module name and the flag as an int, so
                // defaultTimeout true writes 1.
                if (loaderVersion < 3) {
                    val version: Int
                    if (loaderVersion == 2) {
                        Log.w(
                            "DynamiteModule",
                            "IDynamite loader version = 2, no high precision latency measurement."
                        )
                        val iobjectWrapper = f3.b_2(context)
                        val request: Parcel = dynamiteLoader.B()
                        k3.b_2.c(request, iobjectWrapper)
                        request.writeString("com.google.android.gms.cast.framework.dynamite")
                        request.writeInt(if (defaultTimeout) 1 else 0)
                        val reply: Parcel = dynamiteLoader.t(5, request)
                        version = reply.readInt()
                        reply.recycle()
                    } else {
                        Log.w(
                            "DynamiteModule",
                            "IDynamite loader version < 2, falling back to getModuleVersion2"
                        )
                        val iobjectWrapper = f3.b_2(context)
                        val request: Parcel = dynamiteLoader.B()
                        k3.b_2.c(request, iobjectWrapper)
                        request.writeString("com.google.android.gms.cast.framework.dynamite")
                        request.writeInt(if (defaultTimeout) 1 else 0)
                        val reply: Parcel = dynamiteLoader.t(3, request)
                        version = reply.readInt()
                        reply.recycle()
                    }
                    return version
                }
                // If this thread's holder already keeps a cursor, column 0 of its current row is
                // returned without a new query.
                val threadHolder = g3.b_2.h
                val holder = threadHolder.get() as g3.e_2?
                if (holder != null) {
                    val heldCursor = holder.a
                    if (heldCursor != null) {
                        return heldCursor.getInt(0)
                    }
                }
                // Queries through u0 with the thread-local value in g3.b_2.i and unwraps the reply
                // into a cursor with h0.
                cursor = f3.b_2.h0(
                    dynamiteLoader.u0(
                        f3.b_2(context),
                        defaultTimeout,
                        g3.b_2.i.get() as Long
                    )
                ) as Cursor?
                if (cursor == null || !cursor.moveToFirst()) {
                    // Reached for a null cursor or one without a first row.
                    Log.w("DynamiteModule", "Failed to retrieve remote module version.")
                    cursor?.close()
                    return 0
                }
                moduleVersion = cursor.getInt(0)
                // Hand-over happens only for a positive version and a holder that has no cursor
                // yet; with version 0 or a busy holder, the cursor is closed below.
                if (moduleVersion > 0) {
                    val current = threadHolder.get() as g3.e_2?
                    // The thread-local holder takes over the cursor, so it must stay open.
                    if (current != null && current.a == null) {
                        current.a = cursor
                        cursor = null
                    }
                }
                cursor?.close()
                return moduleVersion
            } catch (e: RemoteException) {
                Log.w(
                    "DynamiteModule",
                    "Failed to retrieve remote module version: " + e.message
                )
                cursor?.close()
                return 0
            } catch (e: Throwable) {
                cursor?.close()
                throw e
            }
        } catch (th: Throwable) {
            // A failure while reporting is only logged; the original throwable is still rethrown.
            try {
                Z2.B_2.e(context)
            } catch (e: Exception) {
                Log.e("CrashUtils", "Error adding exception to DropBox!", e)
            }
            throw th
        }
    }

    /**
     * True for exactly the eight MIME types that i and x accept; a null type gives false.
     */
    override fun t(format: n0.q_2): Boolean {
        val mimeType = format.m
        return mimeType == "text/x-ssa" || mimeType == "text/vtt" ||
            mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip" ||
            mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs" ||
            mimeType == "application/dvbsubs" || mimeType == "application/ttml+xml"
    }

    /**
     * Returns 2 for dvbsubs, pgs, mp4-vtt and tx3g and 1 for vtt, ssa, subrip and ttml; other
     * types and null throw, as in i.
     */
    override fun x(format: n0.q_2): Int {
        val mimeType = format.m
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> return 1
                else -> {}
            }
        }
        throw IllegalArgumentException(h5.e_2.l("Unsupported MIME type: ", mimeType))
    }
}
