/*
 * Drives the settings screen. On creation it registers for EventBus, hides the more-apps row,
 * refreshes the pro card when any of three conditions holds, and hands itself to that card. Each
 * resume re-reads stored preferences to set the reminder label, the banner visibility and the
 * privacy-policy red dot. Row taps arrive through onViewClicked, which throttles most of them with
 * one shared timestamp and then opens a link, an activity, rating or sharing. An UpdateVip event
 * with isVip set refreshes the pro card, and the subscription lasts from finishCreateView until
 * onDestroyView.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.AboutActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.NewNoticeActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.UpdateVip;
import com.vr9.cv62.tvl.view.SettingProView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import app.focus.callback.RewardShowListener;
import app.util.FrequencySpUtils;
import app.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.rly_moreapp)
    public ConstraintLayout rly_moreapp;
    @BindView(R.id.rl_banner)
    public RelativeLayout rl_banner;
    @BindView(R.id.iv_red)
    public ImageView iv_red;

    @BindView(R.id.srv_pro)
    public SettingProView srv_pro;
    // Time of the last accepted click, used to ignore clicks within one second
    public long lastClickTime = 0L;

    @BindView(R.id.banner_more)
    public Banner banner_more;

    @BindView(R.id.tv_remind_switch)
    public TextView tv_remind_switch;

    /**
     * Does nothing once the fragment is no longer added, for example when an event arrives after
     * detaching. srv_pro can be null because the binding's unbind clears it.
     */
    public void refreshProView() {
        if (!isAdded()) {
            return;
        }
        if (srv_pro != null) {
            srv_pro.refresh();
        }
    }

    /**
     * The host activity must be a MainActivity or the cast throws ClassCastException. The method
     * passes 2 to showProDialogNew with a listener that opens the VIP dialog once a reward is
     * shown. requireActivity inside the callback throws IllegalStateException if the fragment has
     * been detached by then.
     */
    public void showProDialog(){
        ((MainActivity)requireActivity()).showProDialogNew(2, new RewardShowListener() {
            @Override
            public void onRewardSuccessShow() {
                ((MainActivity)requireActivity()).showVipDialog();
            }
        });
    }

    @Override
    public void finishCreateView(Bundle state) {
        // onDestroyView undoes this registration. EventBus throws if the same subscriber registers
        // twice without unregistering in between.
        EventBus.getDefault().register(this);
        rly_moreapp.setVisibility(View.GONE);
        // Refreshes the card up front when any one of these holds: the stored isPro flag is true,
        // the library reports ads are not shown, or it is in review state.
        if (SpUtils.getBoolean("isPro", false)
                || !BFYMethod.isShowAdState()
                || BFYMethod.isReviewState()
        ) {
            refreshProView();
        }
        // Gives the card a reference to this fragment, which it can use to call back, such as into
        // showProDialog.
        srv_pro.setData(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the refresh can touch views. An event with isVip false
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVip updateVip) {
        if (updateVip.isVip) {
            refreshProView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.isEmpty treats null and "" alike. No stored frequency JSON gives the "not
        // enabled" label, and any other text gives "enabled".
        tv_remind_switch.setText(!TextUtils.isEmpty(FrequencySpUtils.getFrequencyJson()) ? "已开启" : "未开启");
        // isShowBanner defaults to true, so the banner shows until the close button stores false.
        rl_banner.setVisibility(SPUtils.getInstance().getBoolean("isShowBanner", true) ? View.VISIBLE : View.GONE);
        // The red dot is hidden with INVISIBLE, which keeps its layout space, when the locally
        // stored PrivacyPolicy value equals the one in the remote config. For example, a stored
        // value that differs from the config value shows the dot.
        iv_red.setVisibility(SPUtils.getInstance().getString("PrivacyPolicy",  "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy",  "")) ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick({R.id.rly_moreapp, R.id.rly_remind, R.id.rly_l_about, R.id.rly_feedback, R.id.rly_score, R.id.rly_share, R.id.iv_close_banner})
    public void onViewClicked(View view) {
        // One lastClickTime serves every throttled button. About tapped at 5000 ms followed by
        // Share at 5600 ms drops the Share tap, since 600 < 1000. The remind and score rows skip
        // this check.
        switch (view.getId()) {
            case R.id.rly_moreapp:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl(((BFYBaseActivity) requireActivity()), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp);
                break;
            case R.id.rly_remind:
                // Returns without starting anything when the top activity is already a
                // NewNoticeActivity.
                if (ActivityUtils.getTopActivity() instanceof NewNoticeActivity) return;
                startActivity(new Intent(requireActivity(), NewNoticeActivity.class));
                break;
            case R.id.rly_l_about:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), AboutActivity.class));
                break;
            case R.id.rly_feedback:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl(((BFYBaseActivity) requireActivity()), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                break;
            case R.id.rly_score:
                BFYMethod.score(requireActivity());
                break;
            case R.id.rly_share:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.share(requireActivity());
                break;
            case R.id.iv_close_banner:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Persisting false keeps the banner hidden on later resumes, because onResume
                // reads this key.
                SPUtils.getInstance().put("isShowBanner", false);
                rl_banner.setVisibility(View.GONE);
                break;
        }
    }
}
