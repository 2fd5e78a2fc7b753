package app.monitor;

import P2.h;
import P2.l_2;

import logging.ErrorLogger;

import android.content.Context;

import androidx.lifecycle.t_2;

import com.google.android.gms.cast.MediaError;

import cyridor.apps.exceptions.videobuster.de.UnknownTodoException;

import accountsync.CastHelper;
import accountsync.AppState;

import O2.c_2;

import u4.w_2;

import org.json.JSONObject;

/**
 * Every callback is empty except i() and onDestroy().
 */
public final class CastSessionObserver extends h implements androidx.lifecycle.e_2 {

  @Override
  public final void a() {}

  @Override
  public final void b(t_2 owner) {}

  @Override
  public final void c(t_2 owner) {}

  @Override
  public final void d(MediaError mediaError) {}

  @Override
  public final void e() {}

  @Override
  public final void f() {}

  @Override
  public final void g() {}

  @Override
  public final void i() {
    // Makes sure CastHelper is initialized before the application context is read
    boolean castAvailable = CastHelper.castAvailable;

    // Any failure while building or sending the message is logged and does not skip the
    // player-state handling below.
    try {
      Context context = AppState.getApplication();
      // The JSON string built from the "target"/"stream" pair is sent with string resource
      // 2131952034 only when a cast session exists.
      String string = new JSONObject(w_2.N(new t4.e_2("target", "stream"))).toString();
      c_2 client = CastHelper.getCastSession();
      if (client != null) {
        client.g(context.getString(2131952034), string);
      }

    } catch (Exception ex) {
      ErrorLogger.t(new UnknownTodoException());
    }

    l_2 remoteMediaClient = CastHelper.getRemoteMediaClient();
    if (remoteMediaClient != null) {
      AppState.progressValue.i(remoteMediaClient.h());
      int playerState = remoteMediaClient.h();
      // States 0, 1 and 5 change nothing. States 2, 3 and 4 set isLoading to false. Any other
      // value is logged.
      if (playerState != 0) {
        if (playerState != 1) {
          if (playerState != 2 && playerState != 3 && playerState != 4) {
            if (playerState != 5) {
              ErrorLogger.t(new UnknownTodoException());
            }
          } else {
            AppState.isLoading.i(Boolean.FALSE);
          }
        }
      }

    }
  }

  @Override
  public final void k(t_2 owner) {
  }

  @Override
  public final void onDestroy(t_2 owner) {
    owner.f().f(this);
  }

  @Override
  public final void onStart(t_2 owner) {
  }

  @Override
  public final void onStop(t_2 owner) {
  }
}
