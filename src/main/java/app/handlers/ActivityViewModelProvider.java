/*
 * Supplies one of four values by kind, with the fragment fixed at construction. Kinds 0, 4, 7 and
 * 11 return fragment.P().d(); kinds 3, 6 and 10 return fragment.P().e(); kinds 2 and 9 return the
 * fragment itself. Kinds 1, 5, 8 and every other value, negatives included, return
 * fragment.P().c(). The c() and e() results pass through H4.l_2.d with a message string before
 * being returned.
 */
package app.handlers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.W_2;
import androidx.lifecycle.Y_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelProvider extends Lambda implements Function0
{
    public final int $kind;
    public final Fragment fragment;

    /**
     * invoke takes no argument (arity 0), so what it returns depends only on $kind and fragment.
     */
    public ActivityViewModelProvider(int i, Fragment fragment) {
        super(0);
        this.$kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                return fragment.P().d();
            case 1:
                W_2 factory = fragment.P().c();
                H4.l_2.d(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            case 2:
                return fragment;
            case 3:
                Y_2 store = fragment.P().e();
                H4.l_2.d(store, "requireActivity().viewModelStore");
                return store;
            case 4:
                return fragment.P().d();
            case 5:
                W_2 factory2 = fragment.P().c();
                H4.l_2.d(factory2, "requireActivity().defaultViewModelProviderFactory");
                return factory2;
            case 6:
                Y_2 store2 = fragment.P().e();
                H4.l_2.d(store2, "requireActivity().viewModelStore");
                return store2;
            case 7:
                return fragment.P().d();
            case 8:
                W_2 factory3 = fragment.P().c();
                H4.l_2.d(factory3, "requireActivity().defaultViewModelProviderFactory");
                return factory3;
            case 9:
                return fragment;
            case 10:
                Y_2 store3 = fragment.P().e();
                H4.l_2.d(store3, "requireActivity().viewModelStore");
                return store3;
            case 11:
                return fragment.P().d();
            default:
                W_2 factory4 = fragment.P().c();
                H4.l_2.d(factory4, "requireActivity().defaultViewModelProviderFactory");
                return factory4;
        }
    }
}
