// Replaces com.just.agentweb.WebViewClient: the app's web view client base; AgentWeb sets it on its WebView.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
