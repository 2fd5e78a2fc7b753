package app.handlers;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import cyridor.apps.videobuster.de.FragmentLogin;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import accountsync.AppState;

/**
 * $kind 0 handles a back press for the login fragment. Any other value takes a Boolean and
 * rebuilds the options menu.
 */
public final class LoginBackCallback extends Lambda<Unit> implements Function1<Object, Unit>
{
    public final int $kind;
    public final FragmentLogin fragment;

    public LoginBackCallback(FragmentLogin loginFragment, int i) {
        super(1);
        this.$kind = i;
        this.fragment = loginFragment;
    }

    @Override
    public final Unit invoke(Object v) {
        switch (this.$kind) {
            case 0:
                OnBackPressedCallback callback = (OnBackPressedCallback) v;
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                // Child jobs are cancelled before anything else. The callback gets b(false) before
                // the dispatcher's c() and b(true) after it. With no activity or dispatcher, only
                // the two b calls run.
                AppState.cancelChildJobs();
                callback.setEnabled(false);

                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }

                callback.setEnabled(true);
                return Unit.INSTANCE;
            default:
                Boolean show = (Boolean) v;
                // Both true and false rebuild the menu; only null is ignored.
                if (show != null) {
                    this.fragment.requireActivity().invalidateOptionsMenu();
                }
                return Unit.INSTANCE;

        }
    }
}
