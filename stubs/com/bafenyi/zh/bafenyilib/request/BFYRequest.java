// Stands in for the maker's SDK requests: the server is not reachable here, so the more-apps list is empty.
package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

public class BFYRequest {
    public static void getMoreAppPic(BFYRequestListener.getMoreAppPicResult listener) {
        listener.onResult(false, new ArrayList<>());
    }
}
