// Stands in for the maker's SDK base activity (com.bafenyi.zh.bafenyilib): drives the subclass hooks from onCreate.
package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public abstract class BFYBaseActivity extends AppCompatActivity {
    public ImmersionBar mImmersionBar;
    public SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public void onPrepareCreate() {
    }

    public void initAnylayerShow() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareCreate();
        setContentView(getBaseLayout());
        // Made after setContentView so that ImmersionBar sees the content view.
        mImmersionBar = ImmersionBar.with(this);
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** White status bar with dark icons. */
    public void setBarForWhite() {
        mImmersionBar.statusBarColor(android.R.color.white).statusBarDarkFont(true).init();
    }
}
