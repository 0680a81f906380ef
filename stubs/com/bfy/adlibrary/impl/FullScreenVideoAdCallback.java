// Stands in for the maker's ad library full-screen video callback (com.bfy.adlibrary).
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void error(boolean isExpress, String msg, int code);

    void onRewardSuccessShow();

    void OnClose();
}
