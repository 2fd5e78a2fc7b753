package app.dialog;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.api.ApiConfig;

import app.media.NavigationTarget;

import app.playback.MainViewModel;

import accountsync.AppState;

import cyridor.apps.utils.videobuster.de.CustomWebView;

public final class CustomWebViewClient extends WebViewClient {
    public final CustomWebView webView;

    public CustomWebViewClient(CustomWebView customWebView) {
        this.webView = customWebView;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (ApiConfig.isDebugOrMock()) {
            // A null request gives the string "null".
            String url = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
            CustomWebView customWebView = this.webView;
            MainViewModel mainViewModel = customWebView.sharedViewModel;
            mainViewModel.linkUrl = url;
            MainViewModel mainViewModel2 = customWebView.sharedViewModel;
            mainViewModel2.navigate(NavigationTarget.OPEN_LINK_IN_BROWSER);
        } else {
            AppState.sendEvent(R.string.no_web_access_in_shop);
        }
        return true;
    }
}
