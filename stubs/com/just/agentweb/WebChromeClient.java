// Replaces com.just.agentweb.WebChromeClient: the app's chrome client base; AgentWeb forwards the WebView's events to it.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
