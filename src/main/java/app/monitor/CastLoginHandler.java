package app.monitor;

import H4.l_2;

import logging.ErrorLogger;

import androidx.lifecycle.A_2;
import androidx.lifecycle.t_2;

import b4.z_2;

import api.ApiClient;

import N2.g_2;

import com.google.android.gms.cast.CastDevice;

import cyridor.apps.dataclasses.videobuster.de.CastStreamData;
import cyridor.apps.exceptions.videobuster.de.DataDeserializerException;
import cyridor.apps.exceptions.videobuster.de.MoshiException;

import java.util.Map;

public final class CastLoginHandler implements g_2, androidx.lifecycle.e_2 {
    /**
     * Static, so it is shared by all handlers. "" means no login result yet; onDestroy resets it
     * to "".
     */
    public static final A_2 loginStatus = new A_2("");
    public static final A_2 streamDataHolder = new A_2(new CastStreamData());

    @Override
    public final void a(final CastDevice castDevice, final String namespace, final String message) {
        Map map = null;

        l_2.e(castDevice, "p0");
        l_2.e(namespace, "p1");
        l_2.e(message, "p2");

        try {
            // A parse failure is logged and leaves map null, so neither block below runs.
            map = (java.util.Map) ApiClient.moshi.a(Map.class).fromJson(message);
        } catch (Exception ex) {
            ErrorLogger.t(new MoshiException(ex));
        }
        Object object4;
        if (map != null && (object4 = map.get("login")) != null) {

            final A_2 loginStatus = CastLoginHandler.loginStatus;
            // Only "success" and "failed" update loginStatus; any other value leaves it unchanged.
            if (object4.equals("success")) {
                loginStatus.i("success");
            } else if (object4.equals("failed")) {
                loginStatus.i("failed");

            }
        }


     if (map != null && map.get("streamData") != null) {
       CastStreamData streamData = null;
       final z_2 adapter = ApiClient.moshi;
       try {
           // The whole message map, not only its streamData entry, is converted into
           // CastStreamData.
           map = (Map) adapter.a(Map.class).fromJson(message);
         if(map != null){
           streamData = (CastStreamData) adapter.a(CastStreamData.class).fromJsonValue(map);
           }
         } catch(Exception exception){
            ErrorLogger.t(new DataDeserializerException(exception));

        }
       // streamDataHolder is replaced only on a successful conversion; a failure keeps the
       // previous value.
       if (streamData != null) {
         streamDataHolder.i(streamData);
       }
     }

    }



    @Override
    public final void b(final t_2 owner) {
    }

    @Override
    public final void c(final t_2 owner) {
    }

    @Override
    public final void k(final t_2 owner) {
    }

  @Override
    public final void onDestroy(final t_2 owner) {
        owner.f().f(this);
        // Cleared so a later handler does not see a stale login result.
        CastLoginHandler.loginStatus.i("");
    }

    @Override
    public final void onStart(final t_2 owner) {
    }

    @Override
    public final void onStop(final t_2 owner) {
    }
}
