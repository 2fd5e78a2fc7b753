/*
 * Passes controller events on to the expanded controller activity. Connecting shows a status
 * string, reconnect refreshes state, and reload updates controls. Finish decides whether the
 * activity stays open. Idle and disconnect do nothing.
 */
package app.cast.ui;

import castmedia.ControllerListener;
import castmedia.RemoteMediaOps;

import cyridor.apps.cast.videobuster.de.CastExpandedControllerCustom;

public final class CastControllerCallbacks
 implements ControllerListener {

 public final CastExpandedControllerCustom activity;


 public CastControllerCallbacks(CastExpandedControllerCustom activity){

  this.activity = activity;
 }


 @Override
 public final void showConnecting(){

  activity.statusText.setText(activity
                              .getResources()
                              .getString(2131951680));
 }


 @Override
 public final void onIdle()
 {
 }


 @Override
 public final void onDisconnect()
 {
 }


 @Override
 public final void onReconnect()
 {
  activity.refreshState();
 }


 @Override
 public final void onReload()
 {
  activity.updateControls();
 }


 @Override
 public final void onFinish()
 {
  RemoteMediaOps castController =
   activity.getRemoteMediaOps();

  // If media is present, the waiting flag is cleared and info and controls are redrawn. Otherwise
  // the activity closes, unless it is still awaiting media.
  if ((castController != null) && castController.hasMedia())
  {
   activity.awaitingMedia = false;
   activity.updateMediaInfo();
   activity.updateControls();
  }
  else {

   if (!activity.awaitingMedia)
   { activity.finish();
   }
  }
 }

}
