/*
 * Reacts to remote media status updates from the cast framework. On each update it sends a
 * {"target":"stream"} request in the app's cast namespace, then copies the remote player's state
 * into AppState.castPlayerState and clears AppState.isLoading once playback is under way. Errors
 * while building or sending the message are reported and do not stop the player-state update. As a
 * lifecycle observer it removes itself when its owner is destroyed.
 */
package app.monitor;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import app.logging.ErrorLogger;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaStatus;

import cyridor.apps.exceptions.videobuster.de.UnknownTodoException;
import cyridor.apps.videobuster.de.R;

import accountsync.CastHelper;
import accountsync.AppState;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONObject;

/**
 * Every callback is empty except onStatusUpdated() and onDestroy().
 */
public final class CastSessionObserver extends RemoteMediaClient.Callback implements DefaultLifecycleObserver {

  @Override
  public final void onAdBreakStatusUpdated() {}

  @Override
  public final void onResume(LifecycleOwner owner) {}

  @Override
  public final void onCreate(LifecycleOwner owner) {}

  @Override
  public final void onMediaError(MediaError mediaError) {}

  @Override
  public final void onMetadataUpdated() {}

  @Override
  public final void onPreloadStatusUpdated() {}

  @Override
  public final void onQueueStatusUpdated() {}

  @Override
  public final void onStatusUpdated() {
    // Makes sure CastHelper is initialized before the application context is read
    boolean castAvailable = CastHelper.castAvailable;

    try {
      Context context = AppState.getApplication();
      // The JSON string built from the "target"/"stream" pair is sent in the app's cast
      // namespace only when a cast session exists.
      String string = new JSONObject(MapsKt.mapOf(new Pair("target", "stream"))).toString();
      // A null session skips the send without error.
      CastSession client = CastHelper.getCastSession();
      if (client != null) {
        client.sendMessage(context.getString(R.string.cast_namespace), string);
      }

    } catch (Exception ex) {
      // Any failure here, such as a JSON or resource error, is logged and swallowed so the
      // player-state handling below still runs.
      ErrorLogger.report(ex);
    }

    RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient();
    if (remoteMediaClient != null) {
      // The state is published before it is classified, so observers see every value, including
      // unknown and idle.
      AppState.castPlayerState.setValue(remoteMediaClient.getPlayerState());
      int playerState = remoteMediaClient.getPlayerState();
      // Unknown and idle only update castPlayerState; playing, paused and buffering also set
      // isLoading to false; loading leaves isLoading untouched; any other value is reported as an
      // unexpected state.
      if (playerState != MediaStatus.PLAYER_STATE_UNKNOWN) {
        if (playerState != MediaStatus.PLAYER_STATE_IDLE) {
          if (playerState != MediaStatus.PLAYER_STATE_PLAYING && playerState != MediaStatus.PLAYER_STATE_PAUSED && playerState != MediaStatus.PLAYER_STATE_BUFFERING) {
            if (playerState != MediaStatus.PLAYER_STATE_LOADING) {
              ErrorLogger.report(new UnknownTodoException());
            }
          } else {
            AppState.isLoading.setValue(Boolean.FALSE);
          }
        }
      }

    }
  }

  @Override
  public final void onPause(LifecycleOwner owner) {
  }

  @Override
  public final void onDestroy(LifecycleOwner owner) {
    // After removal the owner's lifecycle no longer holds or calls this observer.
    owner.getLifecycle().removeObserver(this);
  }

  @Override
  public final void onStart(LifecycleOwner owner) {
  }

  @Override
  public final void onStop(LifecycleOwner owner) {
  }
}
