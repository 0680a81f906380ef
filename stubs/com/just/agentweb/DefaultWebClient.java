// Replaces com.just.agentweb.DefaultWebClient: only its OpenOtherPageWays enum, which AgentWeb's builder takes.
package com.just.agentweb;

public class DefaultWebClient {
    /** What a link to another app would do; the plain WebView here loads every link itself. */
    public enum OpenOtherPageWays {
        ASK
    }
}
