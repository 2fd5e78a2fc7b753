/*
 * Callback subclass whose only override, zza, asks the activity to update its controls.
 */
package app.cast.ui;

import com.google.android.gms.internal.cast.zzbz;

import cyridor.apps.cast.videobuster.de.CastExpandedControllerCustom;

public final class ControllerTask
 extends zzbz {


 public final CastExpandedControllerCustom activity;



 public ControllerTask(CastExpandedControllerCustom activity){

  this.activity = activity;
 }


 @Override
 public final void zza(){

  activity.updateControls();
 }
}
