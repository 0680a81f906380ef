// Stands in for the maker's SDK request listeners.
package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

public interface BFYRequestListener {
    interface getMoreAppPicResult {
        void onResult(boolean state, ArrayList<String> listUrl);
    }
}
