/*
 * Binds the account menu layout. It looks up the views once, turns LiveData and setter changes
 * into bits in dirtyFlags, and applies the marked work in executeBindings when the data binding
 * library runs a pass. Three LiveData values are observed as fields 0, 1 and 2 (bits 1, 2 and 4),
 * the view model sets bit 8, and invalidateAll sets bit 32, which every branch of executeBindings
 * tests. Clicks on the two buttons reach onClick with ids 1 and 2 and go to the view model as
 * LOGIN or PLAYLIST. The integer held by primaryValue decides which views get runnables posted.
 */
package app.binding;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.api.VodApi;
import app.playback.ActionListener;
import app.playback.ActionType;
import app.tasks.DelayedPost;
import kotlin.jvm.internal.Intrinsics;
import app.views.ViewRunnable;
import app.layout.LayoutUtils;
import listeners.ClickHandler;
import listeners.ClickListener;
import java.util.Arrays;
import cyridor.apps.videobuster.de.BR;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.Map;
import cyridor.apps.videobuster.de.R;

public final class AccountMenuBinding extends BaseButtonsBinding implements ClickHandler {

    /**
     * Created with id 1, so its clicks take the LOGIN case of onClick; executeBindings attaches it
     * to primaryButton.
     */
    public final ClickListener loginClickListener;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 32 before
     * any binding pass runs.
     */
    public long dirtyFlags = -1;

    /**
     * Created with id 2, so its clicks take the PLAYLIST case of onClick; executeBindings attaches
     * it to secondaryButton.
     */
    public final ClickListener playlistClickListener;

    /**
     * The ConstraintLayout from slot 0 of the bindings array; executeBindings passes it to
     * LayoutUtils.applyGroups.
     */
    public final ConstraintLayout rootLayout2;

    /**
     * Maps each view id to its slot in the sixteen-slot array built by mapBindings. Slots 0 to 3
     * are not listed here: mapBindings fills them from the layout's binding tags, and the
     * constructor then clears tags with setTag(null).
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(R.id.main_space_top, 4);
        sparseIntArray.put(R.id.main_space_middle, 5);
        sparseIntArray.put(R.id.main_space_bottom, 6);
        sparseIntArray.put(R.id.main_logo, 7);
        sparseIntArray.put(R.id.main_background, 8);
        sparseIntArray.put(R.id.main_title, 9);
        sparseIntArray.put(R.id.main_subtitle, 10);
        sparseIntArray.put(R.id.main_guideline, 11);
        // Slots 12 and 14 hold the two Groups that are handed to the base constructor.
        sparseIntArray.put(R.id.main_group_login, 12);
        sparseIntArray.put(R.id.main_cast_title, 13);
        sparseIntArray.put(R.id.main_group_playlist, 14);
        sparseIntArray.put(R.id.main_cast_hint, 15);
    }

    public AccountMenuBinding(View root) {
        // mapBindings has to run before super, and Java allows no statement ahead of that call, so
        // the array is built here and passed to the private constructor.
        this(root, bindings(root));
    }

    // The views are looked up once and shared by all constructor arguments.
    private AccountMenuBinding(View root, Object[] bindings) {

        // Slot 2 supplies the first ConstraintLayout, slots 1 and 3 the two buttons, and slots 12
        // and 14 the groups found by id (main_group_login and main_group_playlist). A view of
        // another type in any of these slots makes its cast throw ClassCastException.
        super(
                null,
                root,
                (ConstraintLayout) bindings[2],
                (AppCompatButton) bindings[1],
                (AppCompatButton) bindings[3],
                (Group) bindings[12],
                (Group) bindings[14]);
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // The listeners must exist before invalidateAll, because the first pass, marked by bit 32,
        // attaches them to the buttons.
        this.playlistClickListener = new ClickListener(this, 2);
        this.loginClickListener = new ClickListener(this, 1);
        // Schedules the first binding pass, in which the listeners are attached and the groups are
        // applied.
        invalidateAll();
    }

    private static Object[] bindings(View bindingRoot) {
        return mapBindings(null, bindingRoot, 16, null, viewIdIndex);
    }

    @Override

    public final void onClick(View view, int sourceId) {
        // Ids other than 1 and 2 are ignored. A null view model drops the click without error. The
        // model is read at click time, so a later setViewModel takes effect without a rebind.
        if (sourceId != 1) {
            if (sourceId == 2) {
                ActionListener localViewModel = viewModel;
                if (localViewModel != null) {
                    localViewModel.onAction(view, ActionType.PLAYLIST);
                }
            }
        } else {
            ActionListener localViewModel2 = viewModel;
            if (localViewModel2 != null) {
                localViewModel2.onAction(view, ActionType.LOGIN);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyBits;
        // Copying and clearing the flags under the lock means a change that arrives during the
        // pass sets fresh bits and schedules another pass, instead of being lost.
        synchronized (this) {
            dirtyBits = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MutableLiveData buttonGroup = this.secondaryValue;
        MutableLiveData actionState = this.primaryValue;
        // 33 = 32 | 1. A liveData change (bit 1) or a full rebind (bit 32) re-applies the groups.
        boolean dirtyButtonGroup = (dirtyBits & 33L) != 0;
        // 38 = 32 | 4 | 2. A change to secondaryValue (bit 2) or primaryValue (bit 4), or a full
        // rebind, re-runs the state handling below.
        boolean dirtyActionState = (dirtyBits & 38L) != 0;
        Object actionStateValue = null;
        // With no primaryValue the value stays null, which matches no state, so nothing is posted.
        if (dirtyActionState && actionState != null) {
            actionStateValue = actionState.getValue();
        }
        if (dirtyActionState) {
            // areEqual compares by equals against boxed Integers, so the LiveData must hold
            // Integer values. A Long 0 matches none of the states, and any value outside 0 to 5
            // posts nothing.
            View layout = rootLayout;
            // States 0 and 1 act on the account rows only when a stored account is present.
            if (Intrinsics.areEqual(actionStateValue, 0) || Intrinsics.areEqual(actionStateValue, 1)) {
                Context context = layout.getContext();
                if (context != null) {
                    // Mode 0 is Context.MODE_PRIVATE. The whole map is read and the entry is
                    // looked up by key. A stored value that is not a String fails the cast with
                    // ClassCastException.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("dataAccountActive", 0);
                    DataAccount account = null;
                    if (sharedPreferences != null) {
                        Map<String, ?> all = sharedPreferences.getAll();
                        if (all != null) {
                            Object storedAccount = all.get("dataAccountActive");
                            if (storedAccount != null) {
                                try {
                                    // Moshi returns null for the JSON text null, which, like a
                                    // missing entry, falls back to a new DataAccount below.
                                    account = (DataAccount) VodApi.moshi.adapter(DataAccount.class)
                                            .fromJson((String) storedAccount);
                                } catch (IOException e) {
                                    // a stored value that is no JSON text fails the pass, as a malformed one does
                                    throw new UncheckedIOException(e);
                                }
                            }
                        }
                    }
                    // Because of this fallback, isEmpty always runs on a non-null object.
                    if (account == null) {
                        account = new DataAccount();
                    }
                    if (!account.isEmpty()) {
                        // The lookup starts at the window's root view, so these ids are found
                        // anywhere in the hierarchy, not only under this layout. A view that is
                        // missing is skipped.
                        View rootView = layout.getRootView();
                        if (rootView != null) {
                            Iterator iterator = Arrays.asList(
                                    new Integer[]{R.id.main_title, R.id.main_subtitle, R.id.main_group_playlist}).iterator();
                            while (iterator.hasNext()) {
                                View view = rootView.findViewById(((Number) iterator.next()).intValue());
                                if (view != null) {
                                    // The runnables run later on each view's message queue, after
                                    // this pass has returned.
                                    view.post(new ViewRunnable(view, 1));
                                }
                            }
                        }
                    }
                }
            } else if (Intrinsics.areEqual(actionStateValue, 2) || Intrinsics.areEqual(actionStateValue, 3)
                    || Intrinsics.areEqual(actionStateValue, 4) || Intrinsics.areEqual(actionStateValue, 5)) {
                View rootView = layout.getRootView();
                if (rootView != null) {
                    Iterator iterator = Arrays.asList(
                            new Integer[]{R.id.main_title, R.id.main_subtitle, R.id.main_cast_title, R.id.main_cast_hint}).iterator();
                    while (iterator.hasNext()) {
                        View view = rootView.findViewById(((Number) iterator.next()).intValue());
                        if (view != null) {
                            // Posted with a 2 ms delay, one runnable for each view that was found.
                            view.postDelayed(new DelayedPost(26, view), 2L);
                        }
                    }
                }
            }
        }
        // Of the methods shown, only invalidateAll sets bit 32. The listeners are therefore
        // attached once per full rebind, not on every data change.
        if ((dirtyBits & 32) != 0) {
            this.primaryButton.setOnClickListener(loginClickListener);
            this.secondaryButton.setOnClickListener(playlistClickListener);
        }
        if (dirtyButtonGroup) {
            LayoutUtils.applyGroups(rootLayout2, primaryGroup, secondaryGroup);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set. This includes bit 8 from setViewModel, which no branch of
            // executeBindings acts on.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object bindingInterface, int variableId) {
        // The library calls this signature; it only reorders the arguments for the overload below.
        return onFieldChange(bindingInterface, fieldId, variableId);
    }

    public final boolean onFieldChange(Object bindingInterface, int fieldId, int variableId) {
        // fieldId is the index given to updateLiveDataRegistration: 0 for liveData, 1 for
        // secondaryValue, 2 for primaryValue. Any other index returns false.
        switch (fieldId) {
            case 0:
                return onChangeActionState((MutableLiveData) bindingInterface, variableId);
            case 1:
                return onChangeButtonGroup((MutableLiveData) bindingInterface, variableId);
            case 2:
                return onChangeButtonListener((MutableLiveData) bindingInterface, variableId);
        }
        return false;
    }

    private boolean onChangeActionState(MutableLiveData actionState, int fieldId) {
        // LiveData observers report changes with id 0. Any other id is ignored, and returning
        // false means no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonGroup(MutableLiveData buttonGroup, int fieldId) {
        // Bit 2 falls inside mask 38, so the state handling runs again on the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonListener(MutableLiveData buttonListener, int fieldId) {
        // Bit 4 falls inside mask 38, so a new state value is acted on in the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: pending bits are dropped because bit 32 already
            // makes every branch run.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    /** The menu's view model, which receives the clicks (bit 8). */
    @Override
    public void setViewModel(@Nullable ActionListener viewModel) {
        // The model is stored before the bit is set, so a pass triggered by the rebind sees the
        // new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /** Observed as field 0 (bit 1): the button groups follow it. */
    @Override
    public void setLiveData(@Nullable MutableLiveData liveData) {
        // Moves the LiveData observer from the old value to the new one before the field is
        // stored; passing null only unregisters.
        updateLiveDataRegistration(0, liveData);
        this.liveData = liveData;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.liveData);
        super.requestRebind();
    }

    /** Observed as field 1 (bit 2). */
    @Override
    public void setSecondaryValue(@Nullable MutableLiveData secondaryValue) {
        updateLiveDataRegistration(1, secondaryValue);
        this.secondaryValue = secondaryValue;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.secondaryValue);
        super.requestRebind();
    }

    /** Observed as field 2 (bit 4): the state (0 to 5) that shows the menu's views. */
    @Override
    public void setPlaylistIdValue(@Nullable MutableLiveData playlistIdValue) {
        updateLiveDataRegistration(2, playlistIdValue);
        // The value goes into primaryValue, the field that executeBindings reads as the state.
        this.primaryValue = playlistIdValue;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.playlistIdValue);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for unknown ids, which tells the caller the variable does not belong to
        // this layout. A value of the wrong type throws ClassCastException.
        if (variableId == BR.viewModel) {
            setViewModel((ActionListener) variable);
        } else if (variableId == BR.liveData) {
            setLiveData((MutableLiveData) variable);
        } else if (variableId == BR.secondaryValue) {
            setSecondaryValue((MutableLiveData) variable);
        } else if (variableId == BR.playlistIdValue) {
            setPlaylistIdValue((MutableLiveData) variable);
        } else {
            return false;
        }
        return true;
    }
}
