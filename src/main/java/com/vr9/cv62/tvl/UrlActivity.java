/*
 * Shows a web page in an AgentWeb view. initView reads the address saved under the preference key
 * "myUrl" and finishes at once if it is empty; otherwise it builds the AgentWeb inside ll_web and
 * loads that address. The shared webChromeClient hides the tv_tips label once loading reaches 70
 * percent and copies each page title into tv_web_title. The activity's pause, resume and destroy
 * callbacks are forwarded to the AgentWeb life cycle. The two header buttons either step back in
 * page history or close the screen.
 */
package com.vr9.cv62.tvl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.vr9.cv62.tvl.base.BaseActivity;

public class UrlActivity extends BaseActivity {
    /**
     * Stays null when initView finishes early on an empty address, which is why the life-cycle
     * methods check it before use.
     */
    public AgentWeb agentWeb;
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Example: progress 45 shows the tip, while 70 or 100 hides it; INVISIBLE keeps the
            // label's space so surrounding views keep their places.
            if (newProgress >= 70) {
                // The label field may be null when a callback arrives, so each branch returns
                // instead of calling into a missing view.
                if (tv_tips == null) {
                    return;
                }
                tv_tips.setVisibility(View.INVISIBLE);
            } else {
                if (tv_tips == null) {
                    return;
                }
                tv_tips.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Titles arriving while the field is null are dropped rather than stored for later.
            if (tv_web_title != null) {
                tv_web_title.setText(title);
            }
        }
    };
    @BindView(R.id.tv_web_title)
    public TextView tv_web_title;
    @BindView(R.id.ll_web)
    public LinearLayout ll_web;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.iv_finish)
    public ImageView iv_finish;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.iv_notch)
    public ImageView iv_notch;


    /**
     * Static accessor the close button's listener uses to reach the instance field.
     */
    public static AgentWeb getAgentWeb(UrlActivity urlActivity) {
        return urlActivity.agentWeb;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_url;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_notch);
        String url = PreferenceUtil.getString("myUrl", "");
        // An empty string is both the stored empty value and the default when nothing was saved,
        // so either case closes the screen before any web view is built.
        if (url.equals("")) {
            finish();
            return;
        }
        agentWeb = AgentWeb.with(this)  // 传入Activity
                .setAgentWebParent(ll_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                //传入AgentWeb的父控件 如果父控件为FrameLayout 那么第二个参数需要传入FrameLayout.LayoutParams
                .useDefaultIndicator() // 使用默认进度条
                .setWebChromeClient(webChromeClient)
                .setMainFrameErrorView(R.layout.layout_web_error, -1) // 设置加载错误页面
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) // 打开其他页面时弹窗质询用户
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb() // 创建AgentWeb  配置 ---> 完成
                .ready()//  AgentWeb 准备
                .go(url); //请求Url
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back moves one step within the web view's history; only when there is no earlier
                // page does the button close the activity.
                if (getAgentWeb(UrlActivity.this).getWebCreator().getWebView().canGoBack()) {
                    getAgentWeb(UrlActivity.this).back();
                } else {
                    UrlActivity.this.finish();
                }
            }
        });
        // Unlike iv_close, this button always closes the screen without walking back through
        // history.
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlActivity.this.finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when initView exited early and agentWeb was never built, or when it has no
        // life-cycle object.
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

}
