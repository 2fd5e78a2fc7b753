package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleActionsBinding extends TitleActionsBaseBinding {

    public long dirtyFlags;

    /**
     * Maps view ids to slots 1 to 10 of a bindings array.
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(2131362458, 1);
        sparseIntArray.put(2131362454, 2);
        sparseIntArray.put(2131362451, 3);
        sparseIntArray.put(2131362452, 4);
        sparseIntArray.put(2131362457, 5);
        sparseIntArray.put(2131362455, 6);
        sparseIntArray.put(2131362456, 7);
        sparseIntArray.put(2131362463, 8);
        sparseIntArray.put(2131362464, 9);
        sparseIntArray.put(2131362465, 10);
    }

    /**
     * Nothing is bound here, titleData included; a pass only clears the flag.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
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

    /**
     * There are no observed fields, so changes never mark this binding dirty.
     */
    @Override
    public final boolean onFieldChange(Object bindingInterface, int fieldId, int variableId) {
        return false;
    }

    /**
     * Bit 2 keeps hasPendingBindings true until the next executeBindings clears it.
     */
    public final void requestRebind() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        scheduleRebind();
    }

    /**
     * Arguments pass straight through to the base constructor in the same order.
     */
    public TitleActionsBinding(Object bindingComponent, View root, AppCompatImageButton previousButton, AppCompatImageButton nextButton, AppCompatButton primaryButton, AppCompatTextView labelView, AppCompatImageView bgContainer, AppCompatButton secondaryButton, ConstraintLayout containerLayout, AppCompatImageView imgContainer, AppCompatTextView descriptionView) {
        super(bindingComponent, root, previousButton, nextButton, primaryButton, labelView, bgContainer, secondaryButton, containerLayout, imgContainer, descriptionView);
    }

}
