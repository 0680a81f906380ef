// Replaces com.just.agentweb.DefaultWebClient: the client set on AgentWeb's WebView. It forwards page events to the
// app's WebViewClient, hands links of other schemes to other apps and shows the main-frame error view.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;

public class DefaultWebClient extends android.webkit.WebViewClient {
    /** What a link to another app (a scheme the WebView cannot load) does. */
    public enum OpenOtherPageWays {
        DIRECT, ASK, DISALLOW
    }

    final AgentWeb agentWeb;

    DefaultWebClient(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        agentWeb.webViewClient.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        agentWeb.webViewClient.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= 24 && agentWeb.webViewClient.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return handleUrl(request.getUrl().toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (agentWeb.webViewClient.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return handleUrl(url);
    }

    /** Called for main-frame errors only (also on API 23+, through the default onReceivedError). */
    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        agentWeb.showErrorView();
    }

    /** True when the WebView must not load url itself. */
    boolean handleUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("about")
                || scheme.equals("data") || scheme.equals("file")) {
            return false;
        }
        if (agentWeb.openOtherPageWays == OpenOtherPageWays.DISALLOW) {
            return agentWeb.interceptUnknownUrl;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return agentWeb.interceptUnknownUrl;
        }
        // A page may only reach activities that accept browsable links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        if (agentWeb.openOtherPageWays == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(agentWeb.activity)
                    .setMessage("是否离开当前页面，打开其他应用？")
                    .setPositiveButton("打开", (dialog, which) -> startOther(intent))
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            startOther(intent);
        }
        return true;
    }

    void startOther(Intent intent) {
        try {
            agentWeb.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles this link.
        }
    }
}
