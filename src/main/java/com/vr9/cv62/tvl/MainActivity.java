/*
 * Hosts four bottom tabs as fragments in the R.id.tb container: home, focus, statistics and
 * settings. It switches tabs by hiding the current fragment and showing or adding the next, and
 * currentTab is the shared index. initView runs the startup sequence: first-launch timestamp,
 * update badge, EventBus registration, fragments, home tab, order check, background animation,
 * call listener and launch-mode handling. The home background pans back and forth without end,
 * because two animations start each other from their end listeners. A Handler loop posts a
 * notification every 40 seconds; MessageEvent codes 23 and 22 start and stop it, and onDestroy
 * tears it down.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UpdateData;
import com.vr9.cv62.tvl.bean.UpdateEvent;
import com.vr9.cv62.tvl.bean.UpdateVip;
import com.vr9.cv62.tvl.fragment.FocusFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.StatisticsFragment;
import com.vr9.cv62.tvl.utils.CallingStateListener;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import app.common.core.base.util.FocusState;
import app.common.core.base.util.NotificationUtil;
import app.common.core.base.util.ProUtil;
import app.util.DateUtils;
import app.util.SpUtils;
import lib.app.core.base.util.AppConfig;
import app.common.core.base.util.event.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnyLayer;

public class MainActivity extends BaseActivity {

    @BindView(R.id.rbt_main_home)
    public RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_focus)
    public RadioButton rbt_main_focus;
    @BindView(R.id.rbt_main_history)
    public RadioButton rbt_main_history;
    @BindView(R.id.rbt_main_record)
    public RadioButton rbt_main_record;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.iv_main_tip)
    public ImageView iv_main_tip;
    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;
    @BindView(R.id.iv_home_bg)
    public ImageView iv_home_bg;
    @BindView(R.id.iv_red)
    public ImageView iv_red;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    public FragmentManager fragmentManager;
    public HomeFragment homeFragment = new HomeFragment();
    public StatisticsFragment statisticsFragment = new StatisticsFragment();
    public FocusFragment focusFragment = new FocusFragment();
    public SettingFragment settingFragment = new SettingFragment();
    public ArrayList<Fragment> fragments;
    /**
     * Index into fragments of the visible tab, which switchFragment uses to know what to hide. It
     * starts at 1, so initFragments first installs focusFragment and selectHome then switches to
     * 0.
     */
    public int currentTab = 1;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    public long lastBackPressTime;   //上次按下返回按钮的时间

    public CallingStateListener callingStateListener;  //监听来电
    /**
     * Matched in onRequestPermissionsResult to retry callingStateListener.startListening after the
     * permission is granted.
     */
    public static final int PHONE_STATE_REQUEST = 124;

    /**
     * 选择home页
     */
    public void selectHome() {
        if (currentTab != 0) {  //防止重复赋值
            switchFragment(0);
            setTabChecked(true, false, false, false);
            currentTab = 0;
        }
    }

    /**
     * Builds a new list in tab order: 0 home, 1 focus, 2 statistics, 3 settings. These indexes
     * must match the positions passed to switchFragment and the argument order of setTabChecked.
     */
    public ArrayList<Fragment> getFragmentList() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(focusFragment);
        fragments.add(statisticsFragment);
        fragments.add(settingFragment);
        return fragments;
    }

    /**
     * 设置首页背景
     */
    public void setHomeBackground(int resId) {
        // Stops the current pan, then playSlideOut restarts the cycle from offset 0 with the new
        // image.
        iv_home_bg.clearAnimation();
        iv_home_bg.setImageResource(resId);
        playSlideOut();

    }

    public final void openUrl(String url) {
        if (isFinishing()) return;
        // An empty url is ignored and a null one throws at equals. The url reaches UrlActivity
        // through the "myUrl" preference rather than the Intent.
        if (!url.equals("")) {
            PreferenceUtil.put("myUrl", url);
            startActivity(new Intent(this, UrlActivity.class));
        }
    }

    /**
     * 切换fragment
     */
    public final void switchFragment(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // position must be 0 to 3, and fragments is null until initFragments has run, so this
        // cannot be called earlier.
        Fragment to = fragments.get(position);
        // A fragment is added once and afterwards only hidden and shown, so it keeps its state
        // across tab switches.
        if (to.isAdded()) {
            fragmentTransaction.hide(fragments.get(currentTab)).show(to);
        } else {
            fragmentTransaction.hide(fragments.get(currentTab)).add(R.id.tb, to);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, where commit would throw; in that case the switch can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        currentTab = position;
    }

    /**
     * 设置底部选项的选中状态
     *
     * @param t1 首页
     * @param t2 专注
     * @param t3 统计
     * @param t4 设置
     */
    public final void setTabChecked(boolean t1, boolean t2, boolean t3, boolean t4) {
        // Any selection other than home resets the home player, including the initial
        // setTabChecked in initFragments.
        if (!t1) { //离开首页
            homeFragment.resetPlayer();
        }
        rbt_main_home.setChecked(t1);  //根据传入参数设置是不是该进入的，是的话就选中
        rbt_main_focus.setChecked(t2);
        rbt_main_record.setChecked(t3);
        rbt_main_history.setChecked(t4);
    }

    public Handler handler = new Handler();
    /**
     * Sends one notification and posts itself again 40 seconds later (1000*40 = 40000 ms), so once
     * started it repeats until its callbacks are removed.
     */
    public Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("hhc", "发送通知");
            NotificationUtil.sendNotification(MainActivity.this);
            handler.postDelayed(notifyRunnable, 1000*40);
        }
    };

    public final void initEventBus() {
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent eventBean) {
                // Code 22 stops the loop. Code 23 first removes any pending run, so only one loop
                // exists, then restarts it after 5 seconds unless the user is VIP.
                if (eventBean.getCode() == 22) {
                    if (handler != null) {
                        handler.removeCallbacks(notifyRunnable);
                    }
                } else if (eventBean.getCode() == 23) {
                    if (handler != null) {
                        handler.removeCallbacks(notifyRunnable);
                        if (!DateUtils.isVip()) {
                            //定时发送通知
                            handler.postDelayed(notifyRunnable, 5000);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    public void resetHomeState(){
        FocusState.isFocusing = false;
        homeFragment.resetPlayer();
    }

    /**
     * 处理启动模式
     */
    public final void handleLaunchMode(){
        // Mode 0 shows the full-screen ad and mode 1 opens the URL saved under "notifyUrl". Any
        // other value does nothing.
        switch (App.launchMode) {
            case 0://正常启动
                Log.e("hhc", "用户正常启动进入");
                showFullScreenAd();
                break;
            case 1:
                Log.e("hhc", "用户点击通知进入");
                //点击通知
                String url = PreferenceUtil.getString("notifyUrl","");
                openUrl(url);
                break;
        }

        // Reset so that a later call, such as the one from onNewIntent, starts from normal unless
        // the caller sets the mode again.
        App.launchMode = 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);//禁用滑动返回

        /*首次进入应用时记录当前时间加一天*/
        if (SpUtils.getBoolean("is_first_inter_this_app",true)) {
            SpUtils.putBoolean("is_first_inter_this_app",false);
            // 24*60*60*1000 = 86,400,000 ms, so the stored value is one day after the first
            // launch. The flag ensures this runs only once.
            long currentTimeMillis = System.currentTimeMillis()+24*60*60*1000L;
            SpUtils.putLong("first_inter_app_time",currentTimeMillis);
        }
        // parseInt throws NumberFormatException if either version string is not an integer. When
        // hasNewVersion is true, onResume keeps iv_red hidden.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            App.hasNewVersion = true;
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            App.hasNewVersion = false;
            iv_new_update.setVisibility(View.INVISIBLE);
        }
        //注册eventbus
        EventBus.getDefault().register(this);
        new ParticleSmasher(this);
        //初始化Fragment
        initFragments();
        // initFragments has just shown focus with currentTab 1, so selectHome sees a different tab
        // and switches to home, which is the first tab the user sees.
        selectHome();
        // If the callback runs, it marks the user as pro in SpUtils and shows the VIP dialog.
        PayUtil.checkOrderForHome(App.getSyncInstance(), this, "APP_ID_PLACEHOLDER", "APP_SECRET_PLACEHOLDER", ProUtil.getProductName(), ProUtil.getProductDesc(), BFYConfig.getOtherParamsForKey("money", "49"), true, () -> {
            SpUtils.putBoolean("isPro", true);
            showVipDialog();
        });
        //动画
        Handler handler = new Handler();
        // This local handler shadows the notification handler field and is used only to start the
        // background pan 50 ms later.
        handler.postDelayed(() -> {
            playSlideOut();
        }, 50);
        //电话监听
        callingStateListener = new CallingStateListener(this);
        callingStateListener.setOnCallStateListener((state, incomingNumber) -> {
            if ( state == 3 || state == 2) {
                // UpdateEvent(true) toggles the home music, so it is posted only while the music
                // plays: a call passing through both states pauses it once, and never starts it.
                if (FocusState.isFocusing && AppConfig.musicPlaying) {
                    EventBus.getDefault().post(new UpdateEvent(true));
                }
            }
        });
        // If startListening reports failure, the permission request leads to a second attempt in
        // onRequestPermissionsResult once the user grants it.
        if (!callingStateListener.startListening()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_REQUEST);
        }

        //处理启动方式
        App.launchMode = getIntent().getIntExtra("adLockCount", App.launchMode);
        // launchMode was just read from the "adLockCount" extra, falling back to its current value
        // when the extra is absent.
        handleLaunchMode();

        //初始化Eventbus监听
        initEventBus();
    }

    public final void initFragments() {

        fragments = getFragmentList();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.tb, fragments.get(currentTab));
        fragmentTransaction.commit();
        setTabChecked(false, true, false, false);
    }


    /**
     * 平移动画
     */
    public final void playSlideIn() {
        int width = ScreenUtils.getScreenWidth();
        // bgWidth is the screen width scaled by 1512/1180. On a 1080 px screen, 1080*1512 =
        // 1,632,960, divided by 1180 gives 1383.86, truncated to 1383, so the image travels width
        // - bgWidth = -303 px.
        int bgWidth = (int) (width * 1512 / 1180f);  //背景宽度
        // Moves from -303 back to 0 over 12 seconds. fillAfter keeps the final position, and the
        // end listener starts playSlideOut, so the two methods alternate without stopping.
        Animation animation = new TranslateAnimation(width - bgWidth, 0, 0, 0);
        // 动画持续时长（毫秒）
        animation.setDuration(12000);
        // 设置填充效果
        animation.setFillEnabled(true);
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startSlideOut(MainActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The null check covers calls made after unbind has cleared the bound view.
        if (iv_home_bg != null) {
            iv_home_bg.startAnimation(animation);
        }
    }

    public static void startSlideIn(MainActivity activity) {
        activity.playSlideIn();
    }

    /**
     * 平移动画
     */
    public final void playSlideOut() {
        int width = ScreenUtils.getScreenWidth();
        int bgWidth = (int) (width * 1512 / 1180f);
        // Mirror of playSlideIn: it moves from 0 to width - bgWidth (-303 px on a 1080 px screen),
        // then its end listener starts playSlideIn.
        Animation animation = new TranslateAnimation(0, width - bgWidth, 0, 0);
        animation.setDuration(12000);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startSlideIn(MainActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (iv_home_bg != null) {
            iv_home_bg.startAnimation(animation);
        }
    }

    public static void startSlideOut(MainActivity activity) {
        activity.playSlideOut();
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
    }

    /**
     * Touching outside does not close the dialog. btn_update also closes mAnyLayer if it is
     * showing. The UpdateVip posted at the end reaches this activity's own subscriber too, which
     * calls focusFragment.hideVipIcon again.
     */
    public void showVipDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.btn_update, (anyLayer, view1) -> {
                    if (mAnyLayer != null && mAnyLayer.isShow()) {
                        mAnyLayer.dismiss();
                    }
                    anyLayer.dismiss();
                })
                .show();
        // The three fragments update their VIP views directly, before the UpdateVip event below
        // reaches other subscribers.
        if (settingFragment != null) {
            settingFragment.refreshProView();
        }
        if (focusFragment != null) {
            focusFragment.hideVipIcon();
        }
        if (homeFragment != null) {
            homeFragment.hideVipIcon();
        }
        EventBus.getDefault().post(new UpdateVip(true));
    }

    public void showFullScreenAd() {
        // VIP users never see the ad. The callbacks are empty, so an error or closing the ad has
        // no effect here.
        if (DateUtils.isVip()) {
            return;
        }
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
            @Override
            public void error(boolean isExpress, String msg, int code) {
            }

            @Override
            public void onRewardSuccessShow() {
            }

            @Override
            public void OnClose() {
            }
        });
    }

    /** A tap on the reminder notification while this (singleTask) activity runs. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the extra value 1 is handled; any other value leaves App.launchMode as it is.
        if (intent.getIntExtra("adLockCount", 0) == 1) {
            App.launchMode = 1;
            handleLaunchMode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to focusFragment whatever its requestCode, so the fragment
        // must filter by code itself.
        if (focusFragment != null) {
            focusFragment.onActivityResult(requestCode, resultCode,data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Listening starts once the user grants the phone state permission.
        if (requestCode == PHONE_STATE_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callingStateListener.startListening();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the notification loop, the call listener and the EventBus subscription so they no
        // longer reach this activity after it is destroyed.
        if (handler != null) {
            handler.removeCallbacks(notifyRunnable);
        }
        if (callingStateListener != null) {
            callingStateListener.stopListening();
        }

        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at time t shows the toast. A second press at t+1500 ms is
            // within 2000 ms and finishes. A press at t+2500 ms shows the toast again and restarts
            // the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, getResources().getString(R.string.press_exit_again), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity on the first press.
            return true;
            }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.rl_main_beats, R.id.rl_main_focus, R.id.rl_main_record, R.id.rl_main_setting})
    public void onViewClicked(View view) {
        // Tapping the current tab is allowed, in which case switchFragment hides and shows the
        // same fragment. The currentTab assignments repeat what switchFragment has already stored.
        switch (view.getId()) {
            case R.id.rl_main_beats:   //首页
                switchFragment(0);
                setTabChecked(true, false, false, false);
                currentTab = 0;

                break;
            case R.id.rl_main_focus:   //专注
                switchFragment(1);
                setTabChecked(false, true, false, false);
                currentTab = 1;
                break;
            case R.id.rl_main_record:    //统计
                switchFragment(2);
                setTabChecked(false, false, true, false);
                currentTab = 2;
                break;
            case R.id.rl_main_setting:   //设置
                switchFragment(3);
                setTabChecked(false, false, false, true);
                currentTab = 3;
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateData updateDate) {
        boolean needEvent = updateDate.needEvent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVip updateVip) {
        // Events that arrive while the activity is finishing are ignored. Only true hides the
        // focus VIP icon; false changes nothing.
        if( isFinishing()) return;
        boolean isVip = updateVip.isVip;
        if (isVip) {
            if (focusFragment != null) {
                focusFragment.hideVipIcon();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red dot shows when the value SPUtils holds for "PrivacyPolicy" differs from the
        // config value. It is always hidden when hasNewVersion is true.
        if (!App.hasNewVersion) {
            iv_red.setVisibility(((SPUtils.getInstance().getString("PrivacyPolicy", "")).equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) ? View.INVISIBLE : View.VISIBLE);
        } else {
            iv_red.setVisibility(View.INVISIBLE);
        }
        // The focus tab's music banner is refreshed on every resume, not only when that tab is
        // visible.
        if (focusFragment != null) {
            focusFragment.refreshMusicBanner();
        }
    }
}
