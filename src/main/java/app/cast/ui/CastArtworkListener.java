/*
 * Reacts to cast session events and bitmap loads for the expanded controller activity. Of the
 * session callbacks, only session end does anything: it closes the activity, and the others are
 * empty. A loaded artwork bitmap replaces the placeholder view.
 */
package app.cast.ui;

import castsession.BitmapCallback;
import castsession.CastSession;
import castlistener.SessionListener;

import android.graphics.Bitmap;
import android.view.View;

import cyridor.apps.cast.videobuster.de.CastExpandedControllerCustom;

public final class CastArtworkListener
 implements SessionListener<CastSession>, BitmapCallback
{

 public final CastExpandedControllerCustom activity;



 public CastArtworkListener(
  CastExpandedControllerCustom activity
 ){ this.activity = activity; }



 @Override
 public void onSessionEnded(CastSession  castSession, int i)
 {
  activity.finish();
 }



 @Override
 public void onSessionEnding(CastSession castSession){}



 @Override
 public void onSessionResumeFailed(CastSession castSession, int i){}



 @Override
 public void onSessionResumed(CastSession  castSession, boolean wasSuspended){}



 @Override
 public void onSessionResuming(CastSession castSession, String s){}



 @Override
 public void onSessionStartFailed(CastSession castSession, int i){}



 @Override
 public void onSessionStarted(CastSession  castSession, String sessionId){}



 @Override
 public void onSessionStarting(CastSession castSession){}



 @Override
 public void onSessionSuspended(CastSession castSession, int i){}



 @Override
 public void onBitmapLoaded(final Bitmap result)
 {
  // A null bitmap changes nothing, so the placeholder stays visible.
  if (result != null)
  {
   // Each view is null-checked separately, so a layout missing one of them still has the other
   // updated.
   if (activity.artworkPlaceholder != null) {

    activity.artworkPlaceholder.setVisibility(View.GONE);
   }

   if (activity.artworkView != null) {

    // The view is shown before its bitmap is set, and the placeholder is hidden only when a bitmap
    // has actually arrived.
    activity.artworkView.setVisibility(View.VISIBLE);
    activity.artworkView.setImageBitmap(result);
   }
  }
 }

}
