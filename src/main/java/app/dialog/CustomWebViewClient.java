/*
 * Stops pages in the app's web view from following links themselves. When VodApi allows requests,
 * the link goes to the view's MainViewModel for opening in a browser; otherwise a no-web-access
 * event is sent.
 */
package app.dialog;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.api.VodApi;

import app.media.NavigationTarget;

import app.playback.MainViewModel;

import accountsync.AppState;

import cyridor.apps.utils.videobuster.de.CustomWebView;
import cyridor.apps.videobuster.de.R;

public final class CustomWebViewClient extends WebViewClient {
    public final CustomWebView webView;

    public CustomWebViewClient(CustomWebView customWebView) {
        this.webView = customWebView;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (VodApi.canDoRequest()) {
            // A null request gives the text "null" as the link URL.
            String url = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
            CustomWebView customWebView = this.webView;
            MainViewModel mainViewModel = customWebView.getViewModel();
            mainViewModel.setLinkUrl(url);
            mainViewModel.navigate(NavigationTarget.OPEN_LINK_IN_BROWSER);
        } else {
            AppState.sendEvent(R.string.no_web_access_in_shop);
        }
        // Returning true in both cases keeps the WebView from loading the URL itself.
        return true;
    }
}
