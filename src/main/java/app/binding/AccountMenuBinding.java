package app.binding;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.A_2;

import app.api.JsonConfig;
import app.playback.ActionListener;
import app.playback.ActionType;
import app.tasks.DelayedPost;
import app.util.ChecksKt;
import app.views.ViewRunnable;
import app.layout.LayoutUtils;
import app.click.ClickHandler;
import app.click.ViewClickListener;
import app.collections.CollectionHelpers;
import app.base.BindingBase;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;

import java.util.Iterator;
import java.util.Map;

public final class AccountMenuBinding extends BaseButtonsBinding implements ClickHandler {

    public final ViewClickListener loginClickListener;

    /**
     * Starts with every bit set, but the constructor's requestRebind replaces it with 32 before
     * any binding pass runs.
     */
    public long dirtyFlags = -1;

    public final ViewClickListener playlistClickListener;

    public final ConstraintLayout rootLayout2;

    /**
     * Maps view ids to slots 4 to 15 of the 16-entry bindings array; slots 0 to 3, which the
     * constructor also reads, are not listed here.
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(2131362260, 4);
        sparseIntArray.put(2131362261, 5);
        sparseIntArray.put(2131362262, 6);
        sparseIntArray.put(2131362259, 7);
        sparseIntArray.put(2131362251, 8);
        sparseIntArray.put(2131362252, 9);
        sparseIntArray.put(2131362254, 10);
        sparseIntArray.put(2131362257, 11);
        sparseIntArray.put(2131362256, 12);
        sparseIntArray.put(2131362253, 13);
        sparseIntArray.put(2131362258, 14);
        sparseIntArray.put(2131362255, 15);
    }

    public AccountMenuBinding(View root) {
        this(root, bindings(root));
    }

    // The views are looked up once and shared by all constructor arguments.
    private AccountMenuBinding(View root, Object[] bindings) {

        // The casts fail unless slot 2 holds a ConstraintLayout, slots 1 and 3 buttons, and slots
        // 12 and 14 groups.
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
        // Source ids 2 and 1 must match the branches in onClick. The listeners are created before
        // requestRebind, so the first pass can attach them.
        this.playlistClickListener = new ViewClickListener(this, 2);
        this.loginClickListener = new ViewClickListener(this, 1);
        requestRebind();
    }

    private static Object[] bindings(View bindingRoot) {
        return BindingBase.mapBindings(bindingRoot, 16, null, viewIdIndex);
    }

    @Override

    public final void onClick(View view, int sourceId) {
        // Only source id 1 (login) and id 2 (playlist) act; any other id, or a null viewModel,
        // does nothing. The view model is read into a local so the check and the call see the same
        // reference.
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
        // Snapshot and clear under the lock, so a change arriving during this pass marks the
        // binding dirty again for the next one.
        synchronized (this) {
            dirtyBits = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        A_2 buttonGroup = this.secondaryValue;
        A_2 actionState = this.primaryValue;
        // 33 is 32 + 1 and 38 is 32 + 4 + 2, so a full rebind (bit 32) runs both sections.
        boolean dirtyButtonGroup = (dirtyBits & 33L) != 0;
        boolean dirtyActionState = (dirtyBits & 38L) != 0;
        Object actionStateValue = null;
        if (dirtyActionState && actionState != null) {
            actionStateValue = actionState.d();
        }
        if (dirtyActionState) {
            View layout = rootLayout;
            // States 0 and 1 act on the account rows only when a stored account is present.
            if (ChecksKt.areEqual(actionStateValue, 0) || ChecksKt.areEqual(actionStateValue, 1)) {
                Context context = layout.getContext();
                if (context != null) {
                    // Mode 0 opens the file as private. The stored value is cast to String, so any
                    // other type under this key throws.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("dataAccountActive", 0);
                    DataAccount account = null;
                    if (sharedPreferences != null) {
                        Map<String, ?> all = sharedPreferences.getAll();
                        if (all != null) {
                            Object storedAccount = all.get("dataAccountActive");
                            if (storedAccount != null) {
                                account = (DataAccount) JsonConfig.adapters.adapter(DataAccount.class)
                                        .fromJson((String) storedAccount);
                            }
                        }
                    }
                    // A missing key or a null parse result falls back to a new DataAccount.
                    if (account == null) {
                        account = new DataAccount();
                    }
                    if (!account.isEmpty()) {
                        // Ids are looked up from the window's root view, not from this binding,
                        // and ids not found there are skipped.
                        View rootView = layout.getRootView();
                        if (rootView != null) {
                            Iterator iterator = CollectionHelpers.listOf(
                                    new Integer[]{2131362252, 2131362254, 2131362258}).iterator();
                            while (iterator.hasNext()) {
                                View view = rootView.findViewById(((Number) iterator.next()).intValue());
                                if (view != null) {
                                    // The update runs later from the view's message queue, not
                                    // inline in this pass.
                                    view.post(new ViewRunnable(view, 1));
                                }
                            }
                        }
                    }
                }
            } else if (ChecksKt.areEqual(actionStateValue, 2) || ChecksKt.areEqual(actionStateValue, 3)
                    || ChecksKt.areEqual(actionStateValue, 4) || ChecksKt.areEqual(actionStateValue, 5)) {
                View rootView = layout.getRootView();
                if (rootView != null) {
                    Iterator iterator = CollectionHelpers.listOf(
                            new Integer[]{2131362252, 2131362254, 2131362253, 2131362255}).iterator();
                    while (iterator.hasNext()) {
                        View view = rootView.findViewById(((Number) iterator.next()).intValue());
                        if (view != null) {
                            // Each view gets its update 2 ms later rather than during this pass.
                            view.postDelayed(new DelayedPost(26, view), 2L);
                        }
                    }
                }
            }
        }
        // Click listeners are attached only on a full rebind, not on field changes.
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
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(Object bindingInterface, int fieldId, int variableId) {
        // Field 0 sets bit 1, field 1 sets bit 2 and field 2 sets bit 4. Any other field reports
        // no change.
        switch (fieldId) {
            case 0:
                return onChangeActionState((A_2) bindingInterface, variableId);
            case 1:
                return onChangeButtonGroup((A_2) bindingInterface, variableId);
            case 2:
                return onChangeButtonListener((A_2) bindingInterface, variableId);
        }
        return false;
    }

    /**
     * The variable id arrives here as fieldId. Only id 0 marks the binding dirty and returns true.
     */
    private boolean onChangeActionState(A_2 actionState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonGroup(A_2 buttonGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonListener(A_2 buttonListener, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Assigns instead of ORing, so pending bits 1, 2 and 4 are dropped. Bit 32 still runs every
     * section, so no update is lost.
     */
    public final void requestRebind() {
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        scheduleRebind();
    }
}
