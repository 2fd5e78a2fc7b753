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
 * kind 0 handles a back press for the login fragment. Any other value takes a Boolean and
 * rebuilds the options menu.
 */
public final class LoginBackCallback extends Lambda<Unit> implements Function1<Object, Unit>
{
    public final int kind;
    public final FragmentLogin fragment;

    public LoginBackCallback(FragmentLogin loginFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = loginFragment;
    }

    @Override
    public final Unit invoke(Object input) {
        switch (this.kind) {
            case 0:
                OnBackPressedCallback callback = (OnBackPressedCallback) input;
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                // Child jobs are cancelled before anything else. The callback is disabled before
                // the dispatcher's onBackPressed and enabled again after it. With no activity or
                // dispatcher, only the two setEnabled calls run.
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
                Boolean show = (Boolean) input;
                // Both true and false rebuild the menu; only null is ignored.
                if (show != null) {
                    this.fragment.requireActivity().invalidateOptionsMenu();
                }
                return Unit.INSTANCE;

        }
    }
}
