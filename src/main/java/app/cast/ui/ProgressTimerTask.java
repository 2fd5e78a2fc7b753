/*
 * Timer task that holds the activity and its remote media operations. Each run passes work from
 * the timer thread to the main looper.
 */
package app.cast.ui;

import castmedia.RemoteMediaOps;
import tasks.DelayedPost;

import android.os.Looper;

import com.google.android.gms.internal.cast.zzed;

import cyridor.apps.cast.videobuster.de.CastExpandedControllerCustom;

import java.util.TimerTask;

public final class ProgressTimerTask
 extends TimerTask {

 public final RemoteMediaOps castController;
 public final CastExpandedControllerCustom activity;


 public ProgressTimerTask(CastExpandedControllerCustom activity,
                          RemoteMediaOps castController
 ){
  this.activity = activity;
  this.castController = castController;
 }


 @Override
 public final void run()
 {
  // run executes on the timer's thread, so this posts a DelayedPost tagged 11 and wrapping this
  // task to the main looper.
  new zzed(Looper.getMainLooper())
   .post(new DelayedPost(11, this));
 }
}
