/*
 * Receives JSON messages from a cast receiver and publishes their results through two static
 * LiveData holders: loginStatus gets "success" or "failed" from a "login" key, and
 * streamDataHolder gets a CastStreamData built from a message that carries a "streamData" key.
 * Parse and conversion failures are reported to ErrorLogger and leave the holders unchanged.
 * Because the holders are static, every instance and observer shares them; onDestroy detaches the
 * handler from its lifecycle and resets loginStatus to the empty string.
 */
package app.monitor;

import kotlin.jvm.internal.Intrinsics;

import app.logging.ErrorLogger;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.squareup.moshi.Moshi;

import app.api.VodApi;

import com.google.android.gms.cast.Cast;

import com.google.android.gms.cast.CastDevice;

import cyridor.apps.dataclasses.videobuster.de.CastStreamData;
import cyridor.apps.exceptions.videobuster.de.DataDeserializerException;
import cyridor.apps.exceptions.videobuster.de.MoshiException;

import java.util.Map;

public final class CastLoginHandler implements Cast.MessageReceivedCallback, DefaultLifecycleObserver {
    public static final MutableLiveData<String> loginStatus = new MutableLiveData<>("");
    public static final MutableLiveData<CastStreamData> streamDataHolder = new MutableLiveData<>(new CastStreamData());

    @Override
    public final void onMessageReceived(final CastDevice castDevice, final String namespace, final String message) {
        Map map = null;

        Intrinsics.checkNotNullParameter(castDevice, "p0");
        Intrinsics.checkNotNullParameter(namespace, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");

        try {
            // A message that is not valid JSON leaves map null, so both branches below are
            // skipped.
            map = VodApi.moshi.adapter(Map.class).fromJson(message);
        } catch (Exception ex) {
            ErrorLogger.report(new MoshiException(ex));
        }
        Object loginResult;
        if (map != null && (loginResult = map.get("login")) != null) {

            // Any other login value, such as a number or different text, leaves loginStatus as it
            // was.
            if (loginResult.equals("success")) {
                loginStatus.setValue("success");
            } else if (loginResult.equals("failed")) {
                loginStatus.setValue("failed");

            }
        }


     if (map != null && map.get("streamData") != null) {
       CastStreamData streamData = null;
       final Moshi moshi = VodApi.moshi;
       try {
           // The message is parsed again and the whole map is converted, so CastStreamData is read
           // from the top-level object rather than from the "streamData" value alone.
           map = moshi.adapter(Map.class).fromJson(message);
         if(map != null){
           streamData = moshi.adapter(CastStreamData.class).fromJsonValue(map);
           }
         } catch(Exception exception){
            ErrorLogger.report(new DataDeserializerException(exception));

        }
       // A null result after a failed conversion keeps the previous stream data in the holder.
       if (streamData != null) {
         streamDataHolder.setValue(streamData);
       }
     }

    }



    @Override
    public final void onResume(final LifecycleOwner owner) {
    }

    @Override
    public final void onCreate(final LifecycleOwner owner) {
    }

    @Override
    public final void onPause(final LifecycleOwner owner) {
    }

  @Override
    public final void onDestroy(final LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        // Resetting the shared status means an observer attached later does not see a result from
        // the destroyed session.
        CastLoginHandler.loginStatus.setValue("");
    }

    @Override
    public final void onStart(final LifecycleOwner owner) {
    }

    @Override
    public final void onStop(final LifecycleOwner owner) {
    }
}
