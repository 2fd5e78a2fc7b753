/*
 * Hooks into RecyclerView child attach and detach events, either to manage per-row countdown
 * tickers in the playlist grid or to restyle the playlist entry of a NavigationView menu.
 * attachLifecycle and detachLifecycle carry the work and can also be called directly; the listener
 * methods only forward to them. For grid rows, the holder's controller field keeps the ticker
 * between attach and detach. The holder's lifecycleRegistry is moved to RESUMED when a ticker is
 * kept and to STARTED on detach.
 */
package app.handlers;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationView;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;
import cyridor.apps.exceptions.videobuster.de.VersionInfoException;
import cyridor.apps.videobuster.de.FragmentPlaylistGrid;
import cyridor.apps.videobuster.de.R;

import app.binding.RecyclerBaseBinding;
import app.callbacks.CountdownCallback;
import app.download.CountdownTicker;
import app.logging.ErrorLogger;
import app.titles.DelegatingObserver;
import app.titles.PlaylistGridViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 takes a FragmentPlaylistGrid as owner and wires per-row countdown tickers. Any other
 * value takes a NavigationView and restyles its playlist item.
 */
public final class ViewLifecycleHandler
        implements RecyclerView.OnChildAttachStateChangeListener
{
    public final int kind;
    /**
     * Cast in each branch to FragmentPlaylistGrid or NavigationView, so the kind must match the
     * owner's type.
     */
    public final Object owner;

    public ViewLifecycleHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // RecyclerView.OnChildAttachStateChangeListener
    public final void onChildViewAttachedToWindow(View view) {
        attachLifecycle(view);
    }

    @Override // RecyclerView.OnChildAttachStateChangeListener
    public final void onChildViewDetachedFromWindow(View view) {
        detachLifecycle(view);
    }

    public final void attachLifecycle(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                FragmentPlaylistGrid fragmentPlaylistGrid = (FragmentPlaylistGrid) this.owner;
                RecyclerBaseBinding recyclerBaseBinding = fragmentPlaylistGrid.binding;
                // Stays null unless the title has countdown text to show; whatever it holds at the
                // end becomes the holder's controller.
                CountdownTicker keptTicker = null;
                if (recyclerBaseBinding == null) {
                    // An unset binding throws UninitializedPropertyAccessException naming binding;
                    // the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView.ViewHolder viewHolder = recyclerBaseBinding.recyclerView.getChildViewHolder(view);
                if (viewHolder != null) {
                    // Every holder in this recycler must be a PlaylistGridViewHolder.
                    PlaylistGridViewHolder titleViewHolder = (PlaylistGridViewHolder) viewHolder;
                    DataTitle dataTitle = titleViewHolder.binding.titleData;
                    if (dataTitle != null) {
                        Boolean isStreamable = null;
                        // Only titles with business case 1 get a ticker; any other value leaves
                        // the row without one.
                        if (dataTitle.getBusinessCase() == 1) {
                            isStreamable = Boolean.TRUE;
                        }
                        // A holder that still has a controller is skipped, so attaching twice
                        // without a detach does not add a second ticker.
                        if (isStreamable != null && titleViewHolder.controller == null) {
                            LifecycleRegistry lifecycleRegistry = titleViewHolder.lifecycleRegistry;
                            CountdownCallback countdownCallback = new CountdownCallback(dataTitle, titleViewHolder, 1);
                            CountdownTicker newTicker = new CountdownTicker(lifecycleRegistry);
                            // tickTime is observed with the holder as lifecycle owner, and
                            // DelegatingObserver passes each value on to the countdown callback.
                            newTicker.tickTime.observe(titleViewHolder, new DelegatingObserver(countdownCallback, 0));
                            // An unactivated title (activated 0) uses activationUntilInfo and any
                            // other activated value uses playoutUntilInfo; the ticker is kept only
                            // if that string is non-empty. Example: activated 0 with an empty
                            // activationUntilInfo drops the ticker even when playoutUntilInfo has
                            // text.
                            if (dataTitle.getActivated() == 0) {
                                boolean hasActivationInfo = dataTitle.getActivationUntilInfo().length() > 0;
                                Boolean activationInfoShown = hasActivationInfo;
                                if (!hasActivationInfo) {
                                    activationInfoShown = null;
                                }
                                if (activationInfoShown != null) {
                                    // RESUMED is set only for a kept ticker; a dropped one leaves
                                    // the registry's state as it was.
                                    lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
                                    keptTicker = newTicker;
                                }
                            } else {
                                boolean hasPlayoutInfo = dataTitle.getPlayoutUntilInfo().length() > 0;
                                Boolean playoutInfoShown = hasPlayoutInfo;
                                if (!hasPlayoutInfo) {
                                    playoutInfoShown = null;
                                }
                                if (playoutInfoShown != null) {
                                    lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
                                    keptTicker = newTicker;
                                }
                            }
                            if (keptTicker == null) {
                                // A tracker that is not kept is no longer registered on the row.
                                lifecycleRegistry.removeObserver(newTicker);
                                newTicker.tickTime.removeObservers(titleViewHolder);
                            }
                            // Writing null when nothing was kept lets the next attach try again,
                            // for instance once the title carries countdown text.
                            titleViewHolder.controller = keptTicker;
                        }
                    }
                }
                break;

            default:
                NavigationView navigationView = (NavigationView) this.owner;
                Intrinsics.checkNotNullParameter(view, "view");
                try {
                    // Only the nav_playlist entry, and only when it is a NavigationMenuItemView,
                    // is changed; every other child passes through.
                    if (view.getId() == R.id.nav_playlist && (view instanceof NavigationMenuItemView)) {
                        Resources resources = navigationView.getResources();
                        if (resources != null) {
                            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                            if (displayMetrics != null) {
                                // 24 dp converted to pixels and truncated by the int cast: at
                                // density 1.75 it gives 42.0 and a row height of 42 px.
                                float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, displayMetrics);
                                ViewGroup.LayoutParams layoutParams = ((NavigationMenuItemView) view).getLayoutParams();
                                if (layoutParams != null) {
                                    layoutParams.height = (int) height;
                                }
                            }
                        }
                        View childAt = ((NavigationMenuItemView) view).getChildAt(0);
                        if (childAt != null) {
                            // setTextSize(float) takes scaled pixels, so the label is 12 sp,
                            // aligned to the view's end, with a height that wraps its text.
                            if (childAt instanceof AppCompatCheckedTextView) {
                                ((AppCompatCheckedTextView) childAt).setTextSize(12.0f);
                                ((AppCompatCheckedTextView) childAt).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                                ViewGroup.LayoutParams layoutParams2 = ((AppCompatCheckedTextView) childAt).getLayoutParams();
                                if (layoutParams2 != null) {
                                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the restyling is reported as a VersionInfoException
                    // instead of being thrown, leaving the item styled up to the failing step.
                    ErrorLogger.report(new VersionInfoException(e));
                }
                break;
        }
    }

    public final void detachLifecycle(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                RecyclerBaseBinding recyclerBaseBinding = ((FragmentPlaylistGrid) this.owner).binding;
                if (recyclerBaseBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView.ViewHolder viewHolder = recyclerBaseBinding.recyclerView.getChildViewHolder(view);
                if (viewHolder != null) {
                    PlaylistGridViewHolder titleViewHolder = (PlaylistGridViewHolder) viewHolder;
                    // The registry drops to STARTED on every detach, whether or not a ticker was
                    // kept.
                    titleViewHolder.lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
                    CountdownTicker tracker = titleViewHolder.controller;
                    if (tracker != null) {
                        // The old tracker and its observer leave the row with it.
                        titleViewHolder.lifecycleRegistry.removeObserver(tracker);
                        tracker.tickTime.removeObservers(titleViewHolder);
                    }
                    // Cleared so the next attach of this holder, possibly bound to another title,
                    // builds a fresh ticker.
                    titleViewHolder.controller = null;
                }
                break;

            default:
                // The navigation kind has nothing to undo on detach, so only the null check runs.
                Intrinsics.checkNotNullParameter(view, "view");
                break;
        }
    }
}
