/*
 * Opens a web page in an AgentWeb view placed inside the ll_web container, taking its address from
 * the "url" extra of the launching intent. The view and chrome clients record the current URL,
 * title and favicon as pages load, and the back button closes the activity. Pause, resume and
 * destroy are forwarded to AgentWeb's web lifecycle, so the page follows the activity.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.vr9.cv62.tvl.base.BaseActivity;

public class MyWebViewActivity extends BaseActivity {
    public String currentUrl;
    public String pageTitle;
    public Bitmap icon;
    public ImageView backButton;
    public RelativeLayout topBar;
    public LinearLayout webContainer;
    public AgentWeb agentWeb;
    public String url = "";
    /**
     * A colour resource id, not a colour value; it tints both the status bar and the top bar.
     */
    public int backgroundColor = R.color.white;
    /**
     * onPageStarted stores each new address in currentUrl, while the other overrides log or defer
     * to the default handling.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Log.e("Info", "onPageFinishedurl: " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("Info", "url: " + url);
            currentUrl = url;

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };  //配置WebViewClient以处理页面加载事件
    /**
     * Keeps the last favicon in icon and the last title in pageTitle; progress updates are
     * ignored.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
            icon = bitmap;
            Log.e("1905", "onReceivedIcon");
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            pageTitle = title;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_qrweb_view;
    }

    /**
     * 设置状态栏
     */
    public final void initTitle() {
        // Uses the same backgroundColor resource as topBar so the status bar and header match,
        // with dark status-bar icons.
        mImmersionBar.statusBarColor(backgroundColor).statusBarDarkFont(true, 0f).fitsSystemWindows(true).init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("type");
        initTitle();
        webContainer = findViewById(R.id.ll_web);
        topBar = findViewById(R.id.rl_feedback_top);
        RelativeLayout errorTopBar = findViewById(R.id.rl_network_error);
        backButton = findViewById(R.id.iv_feedback_back);
        TextView title = findViewById(R.id.tv_web_title);
        TextView scanResult = findViewById(R.id.tv_scan_result);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.setBackgroundResource(backgroundColor);
        // The lifecycle overrides below use agentWeb without a null check, so they rely on it
        // being built here first.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator(-1, 3)//设置 进度条颜色 与 高度 ，-1为默认值，高度单位为dp。
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);

    }

    /**
     * 页面返回会触发
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the codes and defers to the default handling.
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy is forwarded after super.onDestroy, while pause and resume are forwarded before
        // their super calls.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause runs.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The web view resumes before the activity's own resume runs, mirroring onPause.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


}
