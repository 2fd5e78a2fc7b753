/*
 * Receives remote media progress updates and lifecycle events but acts on none of them; its only
 * behaviour is removing itself from its owner's lifecycle on destroy.
 */
package app.monitor;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ProgressListenerObserver  implements RemoteMediaClient.ProgressListener, DefaultLifecycleObserver {

  @Override
  public final void onResume(LifecycleOwner owner) {}

  @Override
  public final void onCreate(LifecycleOwner owner) {}

  @Override
  public final void onPause(LifecycleOwner owner) {}

  @Override
  public final void onDestroy(LifecycleOwner owner) {
    // After this the registry keeps no reference to the observer.
    owner.getLifecycle().removeObserver(this);
  }

  @Override
  public final void onProgressUpdated(long duration, long progress){}

  @Override
  public final void onStart(LifecycleOwner owner) {}

  @Override
  public final void onStop(LifecycleOwner owner) {}
}
