// Stands in for the maker's ad library splash callback (com.bfy.adlibrary).
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    /** The splash ad is over or there is none: the splash screen may go on. */
    void skipNextPager();
}
