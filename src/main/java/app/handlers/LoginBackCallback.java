package app.handlers;

import cyridor.apps.videobuster.de.FragmentLogin;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import accountsync.AppState;

/**
 * $kind 0 handles a back press for the login fragment. Any other value takes a Boolean and
 * rebuilds the options menu.
 */
public final class LoginBackCallback extends Lambda implements Function1
{
    public final int $kind;
    public final FragmentLogin fragment;

    public LoginBackCallback(FragmentLogin loginFragment, int i) {
        super(1);
        this.$kind = i;
        this.fragment = loginFragment;
    }

    @Override
    public final Object invoke(Object v) {
        switch (this.$kind) {
            case 0:
                b.v_2 callback = (b.v_2) v;
                H4.l_2.e(callback, "$this$addCallback");
                // Child jobs are cancelled before anything else. The callback gets b(false) before
                // the dispatcher's c() and b(true) after it. With no activity or dispatcher, only
                // the two b calls run.
                AppState.cancelChildJobs();
                callback.b(false);

                b.k_2 activity = this.fragment.i();
                if (activity != null) {
                    b.u_2 dispatcher = activity.n();
                    if (dispatcher != null) {
                        dispatcher.c();
                    }
                }

                callback.b(true);
                return t4.l_2.a;
            default:
                Boolean show = (Boolean) v;
                // Both true and false rebuild the menu; only null is ignored.
                if (show != null) {
                    this.fragment.P().invalidateOptionsMenu();
                }
                return t4.l_2.a;

        }
    }
}
