/*
 * A screen calls detachView on this contract when it lets go of its presenter.
 */
package com.vr9.cv62.tvl.base;

/**
 * A screen's presenter; BaseActivity calls detachView when the screen is destroyed so the
 * presenter lets go of it.
 */
public interface BasePresenter {
    void detachView();
}
