package app.monitor;

import P2.k_2;

import androidx.lifecycle.t_2;

/**
 * All callbacks are empty except onDestroy; progress updates are ignored.
 */
public final class ProgressListenerObserver  implements k_2, androidx.lifecycle.e_2 {

  @Override
  public final void b(t_2 owner) {}

  @Override
  public final void c(t_2 owner) {}

  @Override
  public final void k(t_2 owner) {}

  @Override
  public final void onDestroy(t_2 owner) {
    owner.f().f(this);
  }

  @Override
  public final void onProgressUpdated(long duration, long progress){}

  @Override
  public final void onStart(t_2 owner) {}

  @Override
  public final void onStop(t_2 owner) {}
}
