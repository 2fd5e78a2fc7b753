/*
 * Cast device listener and lifecycle observer whose callbacks, volume changes included, are all
 * empty apart from onDestroy, which unregisters it from the owner's lifecycle.
 */
package app.monitor;

import com.google.android.gms.cast.Cast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class VolumeListenerObserver extends Cast.Listener implements DefaultLifecycleObserver {

  @Override
  public final void onResume(LifecycleOwner owner) {
  }

  @Override
  public final void onCreate(LifecycleOwner owner) {
  }

  @Override
  public final void onPause(LifecycleOwner owner) {
  }

  @Override
  public final void onDestroy(LifecycleOwner owner) {
    owner.getLifecycle().removeObserver(this);
  }

  @Override
  public final void onStart(LifecycleOwner owner) {
  }

  @Override
  public final void onStop(LifecycleOwner owner) {
  }

  /**
   * Volume changes are received but not acted on.
   */
  @Override
  public final void onVolumeChanged() {
  }
}
