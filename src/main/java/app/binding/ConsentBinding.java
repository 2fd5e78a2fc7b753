/*
 * Binds the consent layout: it maps the root, four buttons, a description and two label views,
 * gives each button its own click listener and routes every click to the ConsentHandler view model
 * with the matching AcceptActionType. The dirtyFlags field records pending work, with bit 2 for a
 * new view model and bit 4 for a full rebind. Only a full rebind changes the views, by setting the
 * listeners and calling LayoutUtils on the text and the root. The view model is read when a click
 * happens, so swapping it needs no view update.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.playback.AcceptActionType;
import app.playback.ConsentHandler;
import listeners.ClickHandler;
import listeners.ClickListener;
import app.layout.LayoutUtils;
import androidx.annotation.Nullable;
import cyridor.apps.videobuster.de.BR;
import cyridor.apps.videobuster.de.R;

public final class ConsentBinding extends ButtonGroupBinding implements ClickHandler {
    public final ClickListener agreeListener;
    public final ClickListener customizeListener;
    public final ConstraintLayout myRoot;
    public final ClickListener privacyListener;
    public final ClickListener termsListener;
    /**
     * Pending-change bits, read and cleared under the binding's own lock. They are -1 during
     * construction, 4 after invalidateAll and 0 after executeBindings.
     */
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(int id, Object obj, int flags) {
        return onFieldChange(obj, id, flags);
    }

    /**
     * No observable field is registered, so no change report ever asks for a rebind.
     */
    public final boolean onFieldChange(Object obj, int id, int flags) {
        return false;
    }

    /**
     * Maps layout ids to slots of the bindings array. The headline and subline take slots 6 and 7,
     * and the other views fill slots 0 to 5 through their binding tags.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.accept_headline, 6);
        VIEW_ID_MAP.put(R.id.accept_subline, 7);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /** Hands the view model to the binding (bit 2) and asks for a rebind. */
    public void setViewModel(@Nullable ConsentHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ConsentHandler getViewModel() {
        return this.viewModel;
    }

    /** Public, so that FragmentAccept can ask for a rebind after it set the view model. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false, so the caller can tell that this layout has
        // no such variable.
        if (variableId == BR.viewModel) {
            setViewModel((ConsentHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 2 is dropped. Nothing is lost,
            // because executeBindings does nothing for bit 2 alone.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    public ConsentBinding(View view) {
        // mapBindings fills an eight-slot array from the inflated view tree, and the private
        // constructor then casts each slot to its view type.
        this(view, mapBindings(null, view, 8, null, VIEW_ID_MAP));
    }

    private ConsentBinding(View view, Object[] bindings) {
        // Slot order is 2 privacy, 5 agree, 4 customize, 1 terms, 3 description. A slot that holds
        // another view type makes its cast throw ClassCastException.
        super(null, view, (AppCompatButton) bindings[2], (AppCompatButton) bindings[5], (AppCompatButton) bindings[4], (AppCompatButton) bindings[1], (AppCompatTextView) bindings[3]);
        AppCompatTextView firstLabel = (AppCompatTextView) bindings[6];
        AppCompatTextView secondLabel = (AppCompatTextView) bindings[7];
        this.dirtyFlags = -1;
        this.privacyButton.setTag(null);
        this.agreeButton.setTag(null);
        this.customizeButton.setTag(null);
        this.termsButton.setTag(null);
        this.descriptionText.setTag(null);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        this.myRoot = rootLayout;
        rootLayout.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so the listeners exist when a pass attaches them.
        this.agreeListener = new ClickListener(this, 4);
        this.customizeListener = new ClickListener(this, 3);
        this.termsListener = new ClickListener(this, 1);
        this.privacyListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(View view, int id) {
        // Each case reads the current view model when the click happens, and with no view model
        // set the click is ignored. Example: the terms listener carries id 1, so its click reaches
        // onConsent with TERMS.
        switch (id) {
            case 1:
                ConsentHandler viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onConsent(view, AcceptActionType.TERMS);
                    return;
                }
                return;
            case 2:
                ConsentHandler viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.onConsent(view, AcceptActionType.PRIVACY);
                    return;
                }
                return;
            case 3:
                ConsentHandler viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    viewModel3.onConsent(view, AcceptActionType.CUSTOMIZE);
                    return;
                }
                return;
            case 4:
                ConsentHandler viewModel4 = this.viewModel;
                if (viewModel4 != null) {
                    viewModel4.onConsent(view, AcceptActionType.AGREE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyBits;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change reported during this
            // pass sets fresh bits and schedules another pass instead of being wiped.
            dirtyBits = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-rebind bit wires the views. Listeners and styling are applied once per
        // invalidateAll, not on each view model change.
        if ((dirtyBits & 4) != 0) {
            this.privacyButton.setOnClickListener(this.privacyListener);
            this.agreeButton.setOnClickListener(this.agreeListener);
            this.customizeButton.setOnClickListener(this.customizeListener);
            this.termsButton.setOnClickListener(this.termsListener);
            LayoutUtils.styleText(this.descriptionText);
            LayoutUtils.styleLayout(this.myRoot);
        }
    }
}
