package app.handlers;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.FieldTextListener;

/**
 * The text adapters the bindings call: the data-binding library's TextView adapter, which leaves
 * the text alone when it is unchanged, and its two-way watcher.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    public static void bindText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    /** Every edit of the view's text reaches listener (two-way binding). */
    public static void setTextWatcher(TextView view, FieldTextListener listener) {
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, listener);
    }
}
