package app.binding;

import android.view.View;

import cyridor.apps.utils.videobuster.de.CustomWebView;

import base.BindingBase;

/**
 * Holds only the web view. The 0 passed up means no observable fields are registered.
 */
public abstract class WebContentBinding extends BindingBase {
    public final CustomWebView webView;

    public WebContentBinding(Object obj, View view, CustomWebView customWebView) {
        super(obj, view, 0);
        this.webView = customWebView;
    }
}
