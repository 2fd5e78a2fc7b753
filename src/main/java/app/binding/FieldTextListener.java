/*
 * Inverse-binding listener for the login form. onChange reads the current text of one view in the
 * owning FormBinding and writes it into a LiveData of that binding's LoginViewModel. The id fixes
 * the pair: 0 sends nameInput to password, 1 sends emailInput to email, 2 sends phoneInput to pin,
 * and any other id sends statusText to message.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.playback.LoginViewModel;

public final class FieldTextListener implements InverseBindingListener {

    /**
     * FormBinding creates listeners with ids 0 to 3, and id 3 falls through to the default case.
     */
    public final int id;

    public final FormBinding owner;

    public FieldTextListener(final FormBinding owner,
                             final int id) {

        this.id = id;
        this.owner = owner;
    }

    /** Called by the text watcher after each edit. */
    @Override
    public final void onChange() {

        final FormBinding binding = this.owner;
        final LoginViewModel viewModel;
        final MutableLiveData<String> liveData;
        final String text;

        switch (id) {

            case 0x0:

                text = binding.nameInput.getText().toString();
                viewModel = binding.viewModel;

                // Nothing is written when the view model or its LiveData is null, so edits made
                // before setViewModel are not stored anywhere.
                if (viewModel != null) {

                    liveData = viewModel.password;

                    if (liveData != null) {

                        liveData.setValue(text);
                    }
                }

                return;

            case 0x1:

                text = binding.emailInput.getText().toString();
                viewModel = binding.viewModel;

                if (viewModel != null) {

                    liveData = viewModel.email;

                    if (liveData != null) {

                        liveData.setValue(text);
                    }
                }

                return;

            case 0x2:

                text = binding.phoneInput.getText().toString();
                viewModel = binding.viewModel;

                if (viewModel != null) {

                    liveData = viewModel.pin;

                    if (liveData != null) {

                        liveData.setValue(text);
                    }
                }

                return;

            default:

                // Id 3 and any other id read statusText, the same view FormBinding fills from
                // message.
                text = binding.statusText.getText().toString();
                viewModel = binding.viewModel;

                if (viewModel != null) {

                    liveData = viewModel.message;

                    if (liveData != null) {

                        liveData.setValue(text);
                    }
                }
        }
    }
}
