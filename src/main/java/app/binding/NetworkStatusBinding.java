/*
 * Drives two status lines from the MainViewModel's LiveData: one about the network and one showing
 * a Play Services state text. Four LiveData values sit in observed slots 0 to 3 and map to dirty
 * bits 1, 2, 4 and 8. Bit 16 marks a new view model and bit 32 a full rebind. When an observed
 * value changes, onFieldChange sets its bit, and executeBindings reads the values again. It
 * updates only the line whose mask meets the pending bits: 0x35 for the network line, 0x3a for the
 * Play Services line.
 */
package app.binding;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import accountsync.AppState;
import accountsync.CastHelper;
import app.playback.MainViewModel;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;
import cyridor.apps.videobuster.de.BR;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkStatusBinding extends ViewDataBinding {

    public final AppCompatTextView networkStatusText;
    public final AppCompatTextView playServicesStatusText;
    public long dirtyFlags;
    /**
     * Nullable. With no view model, every value reads as false or null, which hides both lines.
     */
    protected MainViewModel viewModel;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /** Every bit of both status views: bit 32, then a rebind. */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    /** Hands the activity's view model to the status lines (bit 16) and asks for a rebind. */
    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public MainViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    /** Public for the drawer binding that includes this layout. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    public NetworkStatusBinding(View view) {
        // Three slots: the root layout in 0 and the two text views in 1 and 2, all found by
        // binding tags because there is no id map.
        this(view, mapBindings(null, view, 3, null, null));
    }

    private NetworkStatusBinding(View view, Object[] bindings) {
        // The 4 reserves the four observed slots that updateLiveDataRegistration uses.
        super(null, view, 4);
        this.networkStatusText = (AppCompatTextView) bindings[1];
        this.playServicesStatusText = (AppCompatTextView) bindings[2];
        this.dirtyFlags = -1;
        this.networkStatusText.setTag(null);
        this.playServicesStatusText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // This has the same effect as invalidateAll: bit 32 lies in both masks, so the first pass
        // reads every value and registers every observer.
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object obj, int flags) {
        return onFieldChange(obj, id, flags);
    }

    public final boolean onFieldChange(Object obj, int id, int flags) {
        // The id is the observed slot, and only a flags value of 0 sets a bit. Slot 0,
        // networkAvailable, sets bit 1. Slot 1, playServicesVisible, sets bit 2. Slot 2,
        // networkStatusVisible, sets bit 4. Slot 3, playServicesState, sets bit 8.
        switch (id) {
            case 0: {
                if (flags == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                if (flags == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                if (flags == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                if (flags == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8;
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyBits;
        synchronized (this) {
            dirtyBits = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel mainViewModel = this.viewModel;
        boolean networkAvailable;
        boolean networkStatusVisible;
        String playServicesState;
        boolean playServicesVisible;
        // 0x3f covers every bit. When no bit is set, neither view is touched, so these defaults
        // are never shown.
        if ((0x3fL & dirtyBits) != 0L) {
            // 0x35 is bits 32, 16, 4 and 1: a full rebind, a new view model, networkStatusVisible
            // or networkAvailable. Example: a change in slot 2 sets bit 4. Then 4 & 0x35 is 4, so
            // this branch runs, while 4 & 0x3a is 0, so the Play Services line is left alone.
            if ((dirtyBits & 0x35L) != 0L) {
                MutableLiveData<Boolean> networkAvailableData;
                MutableLiveData<Boolean> networkStatusVisibleData;
                if (mainViewModel != null) {
                    networkAvailableData = mainViewModel.networkAvailable;
                    networkStatusVisibleData = mainViewModel.networkStatusVisible;
                } else {
                    networkAvailableData = null;
                    networkStatusVisibleData = null;
                }
                // Registering during the pass keeps the observers in step with the current view
                // model, and passing a null LiveData removes the observer in that slot.
                updateLiveDataRegistration(0, networkAvailableData);
                updateLiveDataRegistration(2, networkStatusVisibleData);
                Boolean networkAvailableValue = networkAvailableData != null ? networkAvailableData.getValue() : null;
                Boolean networkStatusVisibleValue = networkStatusVisibleData != null ? networkStatusVisibleData.getValue() : null;
                // safeUnbox turns a null Boolean, from a missing view model or an unset value,
                // into false.
                networkAvailable = safeUnbox(networkAvailableValue);
                networkStatusVisible = safeUnbox(networkStatusVisibleValue);
            } else {
                networkAvailable = false;
                networkStatusVisible = false;
            }
            // 0x3a is bits 32, 16, 8 and 2: a full rebind, a new view model, playServicesState or
            // playServicesVisible.
            if ((dirtyBits & 0x3aL) != 0L) {
                MutableLiveData<Boolean> playServicesVisibleData;
                MutableLiveData<String> playServicesStateData;
                if (mainViewModel != null) {
                    playServicesVisibleData = mainViewModel.playServicesVisible;
                    playServicesStateData = mainViewModel.playServicesState;
                } else {
                    playServicesStateData = null;
                    playServicesVisibleData = null;
                }
                updateLiveDataRegistration(1, playServicesVisibleData);
                updateLiveDataRegistration(3, playServicesStateData);
                Boolean playServicesVisibleValue = playServicesVisibleData != null ? playServicesVisibleData.getValue() : null;
                if (playServicesStateData != null) {
                    playServicesState = playServicesStateData.getValue();
                } else {
                    playServicesState = null;
                }
                playServicesVisible = safeUnbox(playServicesVisibleValue);
            } else {
                playServicesVisible = false;
                playServicesState = null;
            }
        } else {
            networkAvailable = false;
            playServicesVisible = false;
            networkStatusVisible = false;
            playServicesState = null;
        }
        if ((0x35L & dirtyBits) != 0L) {
            View statusView = this.networkStatusText;
            Intrinsics.checkNotNullParameter(statusView, "view");
            Context context = AppState.getContext();
            // The preference is read again on every pass of this line, so a changed setting takes
            // effect on the next network change or rebind.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean ignoreNetworkState;
            if (sharedPreferences != null) {
                ignoreNetworkState = sharedPreferences.getBoolean("settingsIgnoreNetworkState", false);
            } else {
                ignoreNetworkState = false;
            }
            Boolean ignoreNetworkStateValue = ignoreNetworkState;
            // This test is non-null exactly when the preference is true, so that setting hides the
            // line whatever the network state is.
            if ((ignoreNetworkState ? ignoreNetworkStateValue : null) != null) {
                statusView.setVisibility(View.GONE);
            } else if (networkAvailable) {
                statusView.setVisibility(View.GONE);
            } else if (!networkAvailable) {
                boolean castEnabled = CastHelper.enabled;
                if (networkStatusVisible) {
                    statusView.setVisibility(View.VISIBLE);
                } else if (!networkStatusVisible) {
                    statusView.setVisibility(View.GONE);
                }
            }
        }
        if ((dirtyBits & 0x3aL) != 0L) {
            AppCompatTextView stateView = this.playServicesStatusText;
            Intrinsics.checkNotNullParameter(stateView, "view");
            // No view model or no state yet: an empty state, which hides the view.
            if (playServicesState == null) playServicesState = "";
            Intrinsics.checkNotNullParameter(playServicesState, "playServicesState");
            // The text is set before the visibility, so a hidden view still carries the latest
            // state string.
            stateView.setText(playServicesState);
            int hasState;
            // The line shows only with a non-empty state and playServicesVisible true. For
            // example, a non-empty state with playServicesVisible false stays GONE.
            if (playServicesState.length() > 0) {
                hasState = 1;
            } else {
                hasState = 0;
            }
            if (hasState == 1) {
                if (playServicesVisible) {
                    stateView.setVisibility(View.VISIBLE);
                } else if (!playServicesVisible) {
                    stateView.setVisibility(View.GONE);
                }
            } else if (hasState == 0) {
                stateView.setVisibility(View.GONE);
            }
        }
    }
}
