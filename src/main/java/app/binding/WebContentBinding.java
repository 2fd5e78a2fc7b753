/*
 * Abstract base for the terms screen binding. It keeps the CustomWebView of fragment_terms and
 * offers inflate, which lets DataBindingUtil build the concrete binding.
 */
package app.binding;

import android.view.View;

import cyridor.apps.utils.videobuster.de.CustomWebView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cyridor.apps.videobuster.de.R;

public abstract class WebContentBinding extends ViewDataBinding {
    public final CustomWebView webView;

    public WebContentBinding(Object component, View view, CustomWebView webView) {
        super(component, view, 0);
        this.webView = webView;
    }

    /** Inflates fragment_terms and binds it. */
    public static WebContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The return type is inferred, and the result is a WebContentBinding only if the binding
        // mapper returns one for fragment_terms.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_terms, parent, attachToParent);
    }
}
