/*
 * The layout comes from getLayout and the setup from initView, which fills the version line and
 * stores the current config value. The ButterKnife binding sends the three clicks to
 * onViewClicked.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * About screen: the app version and the agreement and privacy pages. Opening it records the
 * current "PrivacyPolicy" value, which clears the settings' red dot.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Looked up directly: the binding holds only the clicks.
        TextView tvVersion = findViewById(R.id.tv_version);
        // AppUtils reads versionName from the installed package.
        tvVersion.setText("版本 " + AppUtils.getAppVersionName());
        // Written through the same default utilcode store that SpUtils uses, so other screens can
        // compare it with the live config value.
        SPUtils.getInstance().put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
    }

    @OnClick({R.id.iv_back, R.id.rl_agreement, R.id.rl_privacy})
    public void onViewClicked(View view) {
        // Ids other than the three bound ones fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_agreement:
                BFYMethod.openUrl(this, UrlType.UrlTypeUserAgreement);
                break;
            case R.id.rl_privacy:
                BFYMethod.openUrl(this, UrlType.UrlTypePrivacy);
                break;
        }
    }
}
