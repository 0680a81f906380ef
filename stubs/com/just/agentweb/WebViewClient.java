// Replaces com.just.agentweb.WebViewClient: the app's web view client base; AgentWeb's DefaultWebClient forwards to it.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
