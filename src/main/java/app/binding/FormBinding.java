/*
 * Drives the login form from a LoginViewModel in both directions. setViewModel and invalidateAll
 * set control bits 0x200 and 0x400, and each LiveData change sets its own low bit through
 * onFieldChanged. executeBindings takes and clears those bits under the lock, re-registers and
 * reads only the affected LiveData, derives visibilities, then applies each result to the views
 * whose mask matched. Edits return through four FieldTextListener instances attached on a full
 * invalidation, and button clicks return through onClick to the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cyridor.apps.videobuster.de.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.layout.LayoutUtils;
import listeners.ClickHandler;
import listeners.ClickListener;
import app.playback.LoginViewModel;
import cyridor.apps.videobuster.de.R;

/**
 * Binds LoginViewModel fields into the login form and sends edits and clicks back. Each observed
 * field has a registration id and the dirty bit 1 << id: 0 buttonLabel, 1 message, 2 isPasswordVisible, 3
 * isEnabled, 4 email, 5 isLoading, 6 password, 7 pin, 8 progress. Every field check also accepts
 * 0x200 and 0x400 (invalidateAll), hence masks like 0x601 = 0x400 | 0x200 | 0x1.
 */
public final class FormBinding extends BaseFormBinding implements ClickHandler {

    /**
     * Id-to-slot map for the two untagged containers, used by the FormBinding(View) constructor.
     */
    public static final SparseIntArray sViews;

    public final ConstraintLayout buttonLayout;

    /**
     * Sends clicks to onClick with id 2; executeBindings installs it on saveButton.
     */
    public final ClickListener cancelClickHandler;

    /**
     * Id 3: copies statusText's text into the view model's message.
     */
    public final FieldTextListener dateWatcher;

    /**
     * Id 1: copies emailInput's text into the view model's email.
     */
    public final FieldTextListener emailWatcher;

    public final AppCompatTextView errorText;

    public final AppCompatTextView hintText;

    /**
     * Id 0: copies nameInput's text into the view model's password.
     */
    public final FieldTextListener nameWatcher;

    /**
     * Id 2: copies phoneInput's text into the view model's pin.
     */
    public final FieldTextListener phoneWatcher;

    /**
     * Sends clicks to onClick with id 1; executeBindings installs it on cancelButton.
     */
    public final ClickListener submitClickHandler;

    public final AppCompatTextView statusText;

    public final AppCompatTextView titleText;

    /**
     * Bits 0x1 to 0x400 are stored here. Bits from 0x800 upward are only ever set on the local
     * copy inside executeBindings.
     */
    public long dirtyFlags;

    public FormBinding(final View root) {

        // Sixteen slots: 0 to 13 come from binding tags, and 14 and 15 from the ids in sViews.
        this(root, mapBindings(null, root, 0x10, null, sViews));
    }

    private FormBinding(final View root,
                        final Object[] bindings) {

        // Each edit text is followed by its TextInputLayout, as BaseFormBinding expects: slots 7
        // and 6 for name, 4 and 3 for email, 9 and 8 for phone, then save from slot 10 and cancel
        // from slot 5.
        super(null,
              root,
              (NestedScrollView) bindings[0x0],
              (AppCompatEditText) bindings[0x7],
              (TextInputLayout) bindings[0x6],
              (AppCompatEditText) bindings[0x4],
              (TextInputLayout) bindings[0x3],
              (AppCompatEditText) bindings[0x9],
              (TextInputLayout) bindings[0x8],
              (AppCompatButton) bindings[0xa],
              (AppCompatButton) bindings[0x5]);

        final ConstraintLayout formLayout = (ConstraintLayout) bindings[0xe];
        final LinearLayoutCompat formRow = (LinearLayoutCompat) bindings[0xf];

        // Watchers and click handlers must exist before the final invalidateAll, because the pass
        // it schedules attaches them to the views.
        this.nameWatcher = new FieldTextListener(this, 0x0);
        this.emailWatcher = new FieldTextListener(this, 0x1);
        this.phoneWatcher = new FieldTextListener(this, 0x2);
        this.dateWatcher = new FieldTextListener(this, 0x3);
        // Replaced by 0x400 when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1L;

        // Binding tags are cleared once each view is held in a field.
        this.scrollView.setTag(null);

        this.nameInput.setTag(null);

        this.nameLayout.setTag(null);

        this.emailInput.setTag(null);

        this.emailLayout.setTag(null);

        this.phoneInput.setTag(null);

        this.phoneLayout.setTag(null);

        this.saveButton.setTag(null);

        this.cancelButton.setTag(null);

        this.buttonLayout = (ConstraintLayout) bindings[0x1];

        this.buttonLayout.setTag(null);

        this.titleText = (AppCompatTextView) bindings[0xb];

        this.titleText.setTag(null);

        this.statusText = (AppCompatTextView) bindings[0xc];

        this.statusText.setTag(null);

        this.hintText = (AppCompatTextView) bindings[0xd];

        this.hintText.setTag(null);

        this.errorText = (AppCompatTextView) bindings[0x2];

        this.errorText.setTag(null);

        // Stores this binding on the root view so it can be found from there.
        setRootTag(root);

        this.cancelClickHandler = new ClickListener(this, 0x2);

        this.submitClickHandler = new ClickListener(this, 0x1);

        // Sets 0x400 and schedules the first pass, which attaches the watchers and runs
        // LayoutUtils.makeGone on buttonLayout.
        invalidateAll();
    }

    /** Hands the view model to the form (bit 0x200) and asks for a rebind. */
    public void setViewModel(@Nullable final LoginViewModel viewModel) {
        // Assigned before bit 0x200 so the pass it triggers reads the new model. 0x200 is in every
        // field mask, so that pass re-registers all nine LiveData fields on the new model, or
        // unregisters them when it is null.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // A value for BR.viewModel must be a LoginViewModel or null, or the cast throws
        // ClassCastException; other ids return false.
        if (variableId == BR.viewModel) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return onFieldChanged(object, localFieldId, fieldId);
    }

    @Override
    public final void onClick(final View view,
                              final int id) {

        // Both ids forward the same call to the view model with the clicked view. A null view
        // model or an unknown id leaves the click unhandled.
        switch (id) {

            case 0x1:

                final LoginViewModel submitViewModel = this.viewModel;

                if (submitViewModel != null) {

                    submitViewModel.onClick(view);
                }

                return;

            case 0x2:

                final LoginViewModel cancelViewModel = this.viewModel;

                if (cancelViewModel != null) {

                    cancelViewModel.onClick(view);
                }
        }
    }

    /**
     * The id is the one passed to updateLiveDataRegistration in executeBindings; each case sets bit 1 << id.
     * Unknown ids return false.
     */
    public final boolean onFieldChanged(final Object object,
                                        final int id,
                                        final int index) {

        // Example: a change to isLoading, registered under id 5, ends in onIsLoadingValue, which
        // ORs 0x20 into dirtyFlags.
        switch (id) {

            case 0x0:

                return onStatusTextValue((LiveData) object, index);

            case 0x1:

                return onMessageValue((LiveData) object, index);

            case 0x2:

                return onErrorValue((LiveData) object, index);

            case 0x3:

                return onIsEnabledValue((LiveData) object, index);

            case 0x4:

                return onEmailValue((LiveData) object, index);

            case 0x5:

                return onIsLoadingValue((LiveData) object, index);

            case 0x6:

                return onPasswordValue((LiveData) object, index);

            case 0x7:

                return onPinValue((LiveData) object, index);

            case 0x8:

                return onProgressValue((LiveData) object, index);

            default:

                return false;
        }
    }

    @Override
    public final void executeBindings() {

        long flags;

        synchronized (this) {

            // Snapshot and clear happen together, so a LiveData change arriving during this pass
            // sets a fresh bit and requests its own rebind instead of being erased.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once so every field below comes from the same view model.
        final LoginViewModel viewModel = this.viewModel;
        // Covers bits 0 to 10: the nine field bits plus 0x200 and 0x400.
        final long mask = 0x7ffL;

        // Stays 0 when progress or its value is null, which leaves both buttons fully transparent
        // in the alpha step.
        float progress = 0.0F;
        Float progressValue = null;
        MutableLiveData<Boolean> errorData = null;
        String status;
        String message;
        Boolean error;
        boolean enabled;
        String email;
        boolean loading;
        int loadingVisibility;
        String password;
        String pin;
        int hintVisibility;
        int errorVisibility;

        if ((flags & mask) != 0) {

            if ((flags & 0x601L) != 0) {

                // A null view model gives a null LiveData, and registering null under id 0 drops
                // any observer left on the previous model's LiveData.
                final MutableLiveData<String> statusData = viewModel != null
                                                          ? viewModel.buttonLabel
                                                          : null;

                updateLiveDataRegistration(0x0, statusData);

                status = statusData != null
                         ? statusData.getValue()
                         : null;

            } else {

                status = null;
            }

            if ((flags & 0x602L) != 0) {

                final MutableLiveData<String> messageData = viewModel != null
                                                           ? viewModel.message
                                                           : null;

                updateLiveDataRegistration(0x1, messageData);

                message = messageData != null
                          ? messageData.getValue()
                          : null;

            } else {

                message = null;
            }

            // Bit 2 (isPasswordVisible) or either control bit.
            final long errorFlags = flags & 0x604L;

            if (errorFlags != 0) {

                errorData = viewModel != null
                            ? viewModel.isPasswordVisible
                            : null;

                updateLiveDataRegistration(0x2, errorData);

                error = errorData != null
                        ? errorData.getValue()
                        : null;

                // safeUnbox turns a null Boolean into false.
                final boolean isError = safeUnbox(error);

                if (errorFlags != 0) {

                    if (isError) {

                        flags |= 0x10000L;

                    } else {

                        flags |= 0x8000L;
                    }
                }

                // Feeds nameLayout, phoneLayout and saveButton: VISIBLE while isPasswordVisible
                // holds true, GONE otherwise.
                errorVisibility = isError
                                  ? View.VISIBLE
                                  : View.GONE;

            } else {

                errorData = null;
                error = null;
                // Never applied on this path, because the 0x604 step below is skipped whenever
                // this branch runs.
                errorVisibility = View.VISIBLE;
            }

            if ((flags & 0x608L) != 0) {

                final MutableLiveData<Boolean> enabledData = viewModel != null
                                                           ? viewModel.isEnabled
                                                           : null;

                updateLiveDataRegistration(0x3, enabledData);

                // A null value counts as disabled, so the buttons stay unclickable until isEnabled
                // holds true.
                enabled = safeUnbox(enabledData != null
                                       ? enabledData.getValue()
                                       : null);

            } else {

                enabled = false;
            }

            if ((flags & 0x610L) != 0) {

                final MutableLiveData<String> emailData = viewModel != null
                                                         ? viewModel.email
                                                         : null;

                updateLiveDataRegistration(0x4, emailData);

                email = emailData != null
                        ? emailData.getValue()
                        : null;

            } else {

                email = null;
            }

            // Includes bit 2 as well as bit 5, because the hint visibility further down depends on
            // both isLoading and isPasswordVisible.
            final long loadingFlags = flags & 0x624L;

            if (loadingFlags != 0) {

                final MutableLiveData<Boolean> loadingData = viewModel != null
                                                           ? viewModel.isLoading
                                                           : null;

                updateLiveDataRegistration(0x5, loadingData);

                loading = safeUnbox(loadingData != null
                                       ? loadingData.getValue()
                                       : null);

                if (loadingFlags != 0) {

                    // 0x1000 records that loading is true, which makes the hint step below read
                    // isPasswordVisible again.
                    if (loading) {

                        flags |= 0x1000L;

                    } else {

                        flags |= 0x800L;
                    }
                }

                if ((flags & 0x620L) != 0) {

                    flags |= loading
                             ? 0x4000L
                             : 0x2000L;
                }

                // While loading, emailLayout, cancelButton and errorText are hidden, and otherwise
                // shown. For example, isLoading true with bit 5 set gives GONE.
                if ((flags & 0x620L) != 0 && loading) {

                    loadingVisibility = View.GONE;

                } else {

                    loadingVisibility = View.VISIBLE;
                }

            } else {

                loading = false;
                loadingVisibility = View.VISIBLE;
            }

            if ((flags & 0x640L) != 0) {

                final MutableLiveData<String> passwordData = viewModel != null
                                                            ? viewModel.password
                                                            : null;

                updateLiveDataRegistration(0x6, passwordData);

                password = passwordData != null
                           ? passwordData.getValue()
                           : null;

            } else {

                password = null;
            }

            if ((flags & 0x680L) != 0) {

                final MutableLiveData<String> pinData = viewModel != null
                                                       ? viewModel.pin
                                                       : null;

                updateLiveDataRegistration(0x7, pinData);

                pin = pinData != null
                      ? pinData.getValue()
                      : null;

            } else {

                pin = null;
            }

            if ((flags & 0x700L) != 0) {

                final MutableLiveData<Float> progressData = viewModel != null
                                                            ? viewModel.progress
                                                            : null;

                // Starts as GONE; the hint step below switches it to VISIBLE only when loading is
                // true and isPasswordVisible is not.
                hintVisibility = View.GONE;

                updateLiveDataRegistration(0x8, progressData);

                if (progressData != null) {

                    progressValue = progressData.getValue();
                }

                // A null LiveData or a null value leaves progress at 0.
                if (progressValue != null) {

                    progress = progressValue;
                }

            } else {

                hintVisibility = View.GONE;
            }

        } else {

            hintVisibility = View.GONE;
            progress = 0.0F;
            status = null;
            email = null;
            message = null;
            password = null;
            pin = null;
            error = null;
            enabled = false;
            errorVisibility = View.VISIBLE;
            loading = false;
            loadingVisibility = View.VISIBLE;
        }

        boolean showHint;

        // Set only when this pass read isLoading as true; otherwise showHint starts false.
        if ((flags & 0x1000L) != 0) {

            if (viewModel != null) {

                errorData = viewModel.isPasswordVisible;
            }

            // Registers id 2 again, possibly a second time in this pass. The result is the current
            // isPasswordVisible value, falling back to the earlier read when the LiveData is null.
            updateLiveDataRegistration(0x2, errorData);

            final boolean isError = safeUnbox(errorData != null
                                                 ? errorData.getValue()
                                                 : error);

            if ((flags & 0x604L) != 0) {

                if (isError) {

                    flags |= 0x10000L;

                } else {

                    flags |= 0x8000L;
                }
            }

            showHint = !isError;

        } else {

            showHint = false;
        }

        final long hintFlags = flags & 0x624L;

        // Worked cases: loading true and isPasswordVisible false give showHint true and VISIBLE;
        // loading true and isPasswordVisible true give GONE; loading false gives GONE whatever the
        // other value is.
        if (hintFlags != 0) {

            if (!loading) {

                showHint = false;
            }

            if (hintFlags != 0) {

                flags |= showHint
                         ? 0x40000L
                         : 0x20000L;
            }

            if (showHint) {

                hintVisibility = View.VISIBLE;
            }

        } else {

            // Never applied, because titleText, statusText and hintText are only updated under the
            // same 0x624 mask.
            hintVisibility = View.VISIBLE;
        }

        if ((flags & 0x640L) != 0) {

            // nameInput shows the view model's password, and nameWatcher writes edits back to
            // password.
            TextViewBindingAdapter.setText(this.nameInput, password);
        }

        // Only a full invalidation attaches the four watchers and runs LayoutUtils.makeGone on
        // buttonLayout; setViewModel alone (0x200) does neither.
        if ((flags & 0x400L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailWatcher);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, this.phoneWatcher);
            LayoutUtils.makeGone(this.buttonLayout);
            // statusText is both written from message further down and watched by dateWatcher,
            // which writes its text back into message.
            TextViewBindingAdapter.setTextWatcher(this.statusText, null, null, null, this.dateWatcher);
        }

        if ((flags & 0x604L) != 0) {

            this.nameLayout.setVisibility(errorVisibility);
            this.phoneLayout.setVisibility(errorVisibility);
            this.saveButton.setVisibility(errorVisibility);
        }

        if ((flags & 0x610L) != 0) {

            // emailInput shows email, and emailWatcher writes edits back to it.
            TextViewBindingAdapter.setText(this.emailInput, email);
        }

        if ((flags & 0x620L) != 0) {

            this.emailLayout.setVisibility(loadingVisibility);
            this.cancelButton.setVisibility(loadingVisibility);
            this.errorText.setVisibility(loadingVisibility);
        }

        if ((flags & 0x680L) != 0) {

            // phoneInput shows pin, and phoneWatcher writes edits back to pin.
            TextViewBindingAdapter.setText(this.phoneInput, pin);
        }

        if ((flags & 0x601L) != 0) {

            // Both buttons show the buttonLabel value.
            TextViewBindingAdapter.setText(this.saveButton, status);
            TextViewBindingAdapter.setText(this.cancelButton, status);
        }

        if ((flags & 0x608L) != 0) {

            // Enabled and clickable both follow isEnabled. setClickable runs after
            // setOnClickListener because attaching a click listener makes a view clickable.
            // saveButton gets the id-2 handler and cancelButton the id-1 handler, and both end in
            // the view model's onClick.
            this.saveButton.setEnabled(enabled);
            this.saveButton.setOnClickListener(this.cancelClickHandler);
            this.saveButton.setClickable(enabled);
            this.cancelButton.setEnabled(enabled);
            this.cancelButton.setOnClickListener(this.submitClickHandler);
            this.cancelButton.setClickable(enabled);
        }

        // View.setAlpha exists from API level 11, hence the check; the alpha is the progress
        // value, or 0 when it is absent.
        if ((flags & 0x700L) != 0 && getBuildSdkInt() >= 0xb) {

            this.saveButton.setAlpha(progress);
            this.cancelButton.setAlpha(progress);
        }

        if ((flags & 0x624L) != 0) {

            // These three views share the hint visibility worked out above.
            this.titleText.setVisibility(hintVisibility);
            this.statusText.setVisibility(hintVisibility);
            this.hintText.setVisibility(hintVisibility);
        }

        if ((flags & 0x602L) != 0) {

            // message goes into statusText, where dateWatcher picks up the change.
            TextViewBindingAdapter.setText(this.statusText, message);
        }
    }

    @Override
    public final boolean hasPendingBindings() {

        synchronized (this) {

            // Any set bit, including 0x200 or 0x400, counts as pending work.
            if (this.dirtyFlags == 0L) {

                return false;
            }
        }

        return true;
    }

    private boolean onEmailValue(final LiveData value,
                                 final int index) {

        final long flags;

        // Only index 0 counts as a value change; any other index returns false and leaves the
        // flags unchanged.
        if (index != 0x0) {

            return false;
        }

        synchronized (this) {

            flags = this.dirtyFlags;
            // Bit 0x10 selects the email read and the emailInput update in the next pass;
            // returning true has the base class schedule that pass.
            this.dirtyFlags = flags | 0x10L;
        }

        return true;
    }

    private boolean onErrorValue(final LiveData value,
                                 final int index) {

        final long flags;

        if (index != 0x0) {

            return false;
        }

        synchronized (this) {

            flags = this.dirtyFlags;
            // Bit 0x4 re-reads isPasswordVisible and, through masks 0x604 and 0x624, updates both
            // the error visibility and the hint visibility.
            this.dirtyFlags = flags | 0x4L;
        }

        return true;
    }

    private boolean onIsEnabledValue(final LiveData value,
                                     final int index) {

        final long flags;

        if (index != 0x0) {

            return false;
        }

        synchronized (this) {

            flags = this.dirtyFlags;
            // Bit 0x8 refreshes enabled, clickable and the click listeners on both buttons.
            this.dirtyFlags = flags | 0x8L;
        }

        return true;
    }

    private boolean onIsLoadingValue(final LiveData value,
                                     final int index) {

        final long flags;

        if (index != 0x0) {

            return false;
        }

        synchronized (this) {

            flags = this.dirtyFlags;
            // Bit 0x20 re-reads isLoading for loadingVisibility (mask 0x620) and for the hint
            // visibility (mask 0x624).
            this.dirtyFlags = flags | 0x20L;
        }

        return true;
    }

    private boolean onMessageValue(final LiveData value,
                                   final int index) {

        final long flags;

        if (index != 0x0) {

            return false;
        }

        synchronized (this) {

            flags = this.dirtyFlags;
            // Bit 0x2 rewrites statusText from message.
            this.dirtyFlags = flags | 0x2L;
        }

        return true;
    }

    private boolean onPasswordValue(final LiveData value,
                                    final int index) {

        final long flags;

        if (index != 0x0) {

            return false;
        }

        synchronized (this) {

            flags = this.dirtyFlags;
            // Bit 0x40 rewrites nameInput from password.
            this.dirtyFlags = flags | 0x40L;
        }

        return true;
    }

    private boolean onPinValue(final LiveData value,
                               final int index) {

        final long flags;

        if (index != 0x0) {

            return false;
        }

        synchronized (this) {

            flags = this.dirtyFlags;
            // Bit 0x80 rewrites phoneInput from pin.
            this.dirtyFlags = flags | 0x80L;
        }

        return true;
    }

    private boolean onProgressValue(final LiveData value,
                                    final int index) {

        final long flags;

        if (index != 0x0) {

            return false;
        }

        synchronized (this) {

            flags = this.dirtyFlags;
            // Bit 0x100 re-reads progress and resets the alpha of both buttons.
            this.dirtyFlags = flags | 0x100L;
        }

        return true;
    }

    private boolean onStatusTextValue(final LiveData value,
                                      final int index) {

        final long flags;

        if (index != 0x0) {

            return false;
        }

        synchronized (this) {

            flags = this.dirtyFlags;
            // Bit 0x1 rewrites both button labels from buttonLabel.
            this.dirtyFlags = flags | 0x1L;
        }

        return true;
    }

    public final void invalidateAll() {

        synchronized (this) {

            // Assignment replaces any pending field bits. Because 0x400 is in every field mask,
            // the next pass redoes all of them and also attaches the watchers.
            this.dirtyFlags = 0x400L;
        }

        requestRebind();
    }

    static {

        final SparseIntArray views = new SparseIntArray();

        // login_form and login_buttons have no binding tag, so they are placed by id in slots 14
        // and 15.
        views.put(R.id.login_form, 0xe);
        views.put(R.id.login_buttons, 0xf);

        sViews = views;
    }
}
