/*
 * Base screen for the app's activities, covering setup and teardown, event delivery, rewarded
 * video ads and VIP purchase dialogs. initBaseView binds views and runs the subclass's initView
 * before any presenter is created, and onDestroy undoes the presenter, the view binding and the
 * EventBus registration in turn. MessageEvents reach the activity through its EventBus
 * subscription and are handed on to listeners added with createEventBus. The reward ad path pairs
 * a wait dialog with a 4-second fallback timer, and the flag mAdError carries over from one
 * attempt to the next. The two purchase dialogs are built with AnyLayer, paid through PayUtil, and
 * report success to a RewardShowListener.
 */
package com.vr9.cv62.tvl.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.SizeUtils;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.smarx.notchlib.NotchScreenManager;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.ProBean;
import com.vr9.cv62.tvl.bean.UpdateEvent;
import com.vr9.cv62.tvl.view.AutoPollRecyclerView;
import com.vr9.cv62.tvl.view.WaitDialog;

import app.sleep.ui.ProAdapter;
import app.focus.callback.RewardShowListener;
import app.sleep.core.common.dialog.DialogUtil;
import lib.app.core.base.util.AppConfig;
import app.util.DateUtils;
import app.util.SpUtils;
import app.common.core.base.util.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Subclasses supply the layout through getLayout and build their screen in initView. They may
 * override createPresenter, whose result is kept in mPresenter and detached in onDestroy.
 */
public abstract class BaseActivity<PRESENTER extends BasePresenter> extends BFYBaseActivity {
    /**
     * Set to this in initBaseView, before initView runs. It is the context that the ad, dialog and
     * payment calls use, so it is null until the base view is initialised.
     */
    public Activity activity;
    public Unbinder bind;
    public PRESENTER mPresenter;
    public WaitDialog mWaitDialog;

    /**
     * Static, so one timestamp is shared by every screen built on this class. Only isFastClick
     * reads and writes it.
     */
    public static long lastClickTime;

    public InputMethodManager imm;

    /**
     * Changed only by the reward ad fallback timer, and kept across ad attempts. Example: the
     * first timeout with no ad shown shows a toast and sets it to 1; the next timeout resets it to
     * 0 and grants the reward.
     */
    public int mAdError = 0;

    //会员弹窗轮播图
    public List<Integer> image = new ArrayList<>();
    /**
     * Indexed by the banner's page position in BannerInit, so it needs at least as many entries as
     * the banner list. Both hold four.
     */
    public Integer vipBg[] = {
            R.mipmap.bg_vip_1,
            R.mipmap.bg_vip_2,
            R.mipmap.bg_vip_3,
            R.mipmap.bg_vip_4,
    };
    /**
     * Price tier index passed to DateUtils.getPrice, getGoodId, getGoodName and saveVipType. The
     * cards csl_pro_price, csl_pro_price_month and csl_pro_price_weekly set it to 0, 1 and 2, and
     * bindData resets it to 0 on each opening.
     */
    public int selectVipType = 0;
    /**
     * Holds the purchase dialog built most recently; each call to showProDialog or
     * showProDialogNew replaces it.
     */
    public AnyLayer mAnyLayer;
    public AnyLayer loadingAnyLayer;
    /**
     * Fallback timer for showRewardVideoAdNoToast, replaced on each call and cancelled once the ad
     * reports that it is showing.
     */
    public CountDownTimer countDownTimer;

    /**
     * Gives the view press feedback: it shrinks to 80% on ACTION_DOWN and returns to full size on
     * ACTION_UP, with 50 ms animations.
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click and
                // long-click handling still runs after the animation starts.
                return false;
            }
        });
    }

    @LayoutRes
    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * The default gives no presenter. initBaseView calls this only when initView has not already
     * assigned mPresenter.
     */
    public PRESENTER createPresenter() {
        return null;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Every subclass screen keeps the display awake while it is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // ButterKnife binds and activity is set before initView, so subclass code in initView can
        // use the bound views and activity. The presenter is created after initView.
        bind = ButterKnife.bind(this);
        activity = this;
        initView(savedInstanceState);
        // A subclass that assigns mPresenter inside initView skips createPresenter entirely.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }

        getSwipeBackLayout();

        setBarForWhite();
    }

    private void initFitsSystemWindows() {
        ViewGroup contentFrameLayout = findViewById(Window.ID_ANDROID_CONTENT);
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            parentView.setFitsSystemWindows(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs after super.onDestroy. Each step is null-checked, so a screen without a
        // presenter or binding still finishes teardown.
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        if (null != bind) {
            bind.unbind();
        }
        // Ends the registration made by createEventBus, or by a screen that registers itself.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cleared so that any later hideSoftKeyBoard call fetches the service again instead of
        // using a stale reference.
        imm = null;
    }

    public void updatepushInfos(String token) {

    }

    public void switchAccount() {

    }


    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden on every finish, including finishes started by subclasses.
        hideSoftKeyBoard();
    }

    /**
     * 收起输入法键盘
     */
    public void hideSoftKeyBoard() {
        // With no focused view there is no window token to pass, so nothing is hidden. The input
        // method service is fetched lazily and cached in imm.
        View localView = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sizes a status-bar spacer view. The height is stored under the key screenTopH, so only the
     * first call queries notch info, asynchronously; later calls set the stored value directly.
     */
    public void setStatusHeight(View v) {
        // Only a positive stored height is reused. A stored 0, from a notch whose first rect
        // bottom is 0, makes every call query again.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            v.setLayoutParams(layoutParams);
        } else {
            // Display in the notch area is enabled before the notch is measured, so the spacer's
            // height matches content drawn under the notch.
            NotchScreenManager.getInstance().setDisplayInNotch(this);
            NotchScreenManager.getInstance().getNotchInfo(this, notchInfo -> {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // Only the first notch rect is used, and its bottom edge becomes the spacer
                // height.
                if (notchInfo.hasNotch && notchInfo.notchRects.size() > 0) {
                    layoutParams.height = notchInfo.notchRects.get(0).bottom;
                    PreferenceUtil.put("screenTopH", notchInfo.notchRects.get(0).bottom);
                } else {
                    // Without a notch the fallback is 10 dp converted to pixels, for example 30 px
                    // on a 3.0 density screen.
                    layoutParams.height = SizeUtils.dp2px(10.0f);
                    PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10.0f));
                }
                v.setLayoutParams(layoutParams);//更新布局
            });
        }
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    /**
     * Listeners are only ever added. Calling createEventBus twice with the same listener makes it
     * receive each event twice, and the list is not cleared in onDestroy.
     */
    public ArrayList<OnEventBusListener> onEventBusListeners = new ArrayList<>();

    /**
     * The activity registers itself as the subscriber at most once, while any number of listeners
     * can be added behind that single registration.
     */
    public void createEventBus(OnEventBusListener onEventBusListener) {

        if (!EventBus.getDefault().isRegistered(this)) {
            //避免重复注册
            EventBus.getDefault().register(this);
        }
        onEventBusListeners.add(onEventBusListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEvent(MessageEvent event) {
        // Listeners run in the order they were added, on the main thread, as the subscription's
        // ThreadMode.MAIN asks of EventBus.
        for (int i = 0; i < onEventBusListeners.size(); i++) {
            onEventBusListeners.get(i).onMessageEvent(event);
        }
    }

    //主动发送，共推送
    public void postEventBus(int msg_type, Object msg_props) {
        // Posts to the default bus, so every registered subscriber receives the event, including
        // this activity if it has registered.
        EventBus.getDefault().post(new MessageEvent(msg_type, msg_props));
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Static and synchronized, so one 500 ms window applies across all screens. Example: taps at
     * 0, 300 and 600 ms return false, true and false, because a rejected tap does not move
     * lastClickTime.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Math.abs also counts a clock that has moved back by less than 500 ms as a fast click.
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        // The timestamp is stored only for an accepted click.
        lastClickTime = time;
        return false;
    }


    /**
     * Shows a rewarded video with a wait dialog. positon picks the tracking event sent when the ad
     * shows. rewardCallBack is called after a fully watched ad, or from the timeout fallback on
     * alternate timeouts, as mAdError tracks.
     */
    public void showRewardVideoAdNoToast(RewardShowListener rewardCallBack, int positon) {
        // Reset before each ad, so only music that is playing when this ad shows leads to an
        // UpdateEvent when it closes.
        needCloseMusic = false;
        mWaitDialog = DialogUtil.createWaitDialog(this, "loading");
        showDialog();
        // 4000 ms total with a tick each second. If onShowRewardVideo does not cancel it in time,
        // onFinish takes the fallback path.
        countDownTimer = new CountDownTimer(4000, 1000) {//倒计时4，每秒回调一次
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                hideDialog();
                // The fallback alternates: a timeout while mAdError is 0 shows the retry toast and
                // sets it to 1, and the next timeout grants the reward and resets it to 0.
                if (mAdError == 1) {
                    mAdError = 0;
                    rewardCallBack.onRewardSuccessShow();
                } else {
                    Toast.makeText(activity, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    mAdError = 1;
                }
            }
        };
        countDownTimer.start();


        // The ad callbacks below act on this call. Only the show and close callbacks do work;
        // errors fall through to the running timer.
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isLoadSuccess) {
                // runOnUiThread keeps the dialog, timer and EventBus work on the main thread,
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AppConfig.musicPlaying) {
                            //音乐正在播放时，通知音乐界面更新
                            needCloseMusic = true;
                            EventBus.getDefault().post(new UpdateEvent(true));
                        }
                        // Cancelling here stops the timeout from hiding the dialog again or
                        // granting a fallback reward once the ad has really appeared.
                        countDownTimer.cancel();
                        hideDialog();
                        // Each positon of 0, 1 or 2 sends its own tracking event, and any other
                        // value sends none.
                        if (positon == 1) {
                            DateUtils.trackEvent(activity, "003_.1.1.0_ad2");
                        } else if (positon == 0) {
                            DateUtils.trackEvent(activity, "006_.1.1.0_ad5");
                        } else if (positon == 2) {
                            DateUtils.trackEvent(activity, "010_.1.1.0_ad9");
                        }

                    }
                });

            }

            // Load errors are left to the countdown, which is still running, so a failed ad ends
            // in the timeout branch.
            @Override
            public void onErrorRewardVideo(boolean isLoadSuccess, String code, int providerId, boolean isAppexPlay) {

            }

            @Override
            public void onCloseRewardVideo(boolean isFinish) {
                //播放页面关闭，isFinish则为是否播放完毕。
                if (needCloseMusic) {
                    //播放广告前音乐是开启的，通知音乐界面更新
                    EventBus.getDefault().post(new UpdateEvent(true));
                }
                // Only a fully watched ad grants the reward, 500 ms after the ad screen closes. An
                // unfinished ad shows a toast and grants nothing.
                if (!isFinish) {
                    DateUtils.showToast(BaseActivity.this, "未看完，不能获得奖励！");
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardCallBack.onRewardSuccessShow();
                        }
                    }, 500);
                }
            }

            @Override
            public void onGetReward(final boolean isFinish, int providerId, String ecpm, int adType, String rewardVideoProviderName) {
            }
        });
    }


    /**
     * 展示加载等待框
     */
    private void showDialog() {
        // Null-safe, and does nothing if the dialog is already visible, so a repeated call does
        // not show it twice.
        if (null != mWaitDialog) {
            if (!mWaitDialog.isShowing()) {
                mWaitDialog.show();
            }
        }
    }

    /**
     * 隐藏加载等待框
     */
    private void hideDialog() {
        // Mirror of showDialog. Both the timer and the ad callback call it, and the second call is
        // a no-op.
        if (null != mWaitDialog) {
            if (mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    }

    private void showIDProductionDialog(String content) {
        loadingAnyLayer = AnyLayer.with(this);
        loadingAnyLayer.contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    LinearLayout ll_dialog_production = layer.getView(R.id.ll_dialog_production);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
                    animation.setInterpolator(new LinearInterpolator());
                    ll_dialog_production.startAnimation(animation);
                    TextView tv_id_content = layer.getView(R.id.tv_id_content);
                    tv_id_content.setText(content);
                }).show();
    }


    /**
     * Static, so the flag is shared by all instances. It is set when an ad starts while music
     * plays and read when that ad closes to post another UpdateEvent.
     */
    public static boolean needCloseMusic = false;

    /**
     * Banner page factory: each page is an inflated item_vip whose image is the drawable resource
     * id the page carries.
     */
    public class VIPViewHolder implements BannerViewHolder<Integer> {

        @Override
        public View createView(Context context, int position, Integer data) {
            // Inflating with no parent ignores the root's layout_ attributes, so the banner's own
            // layout rules size the page.
            View view = LayoutInflater.from(context).inflate(R.layout.item_vip, null);
            ImageView imageView = view.findViewById(R.id.iv_image);
            imageView.setImageResource(data);
            return view;
        }
    }

    /**
     * banner 和背景初始化
     */
    private void BannerInit(Banner banner, ImageView iv_home_bg) {
        // The list is rebuilt on each call, so reopening the dialog does not add duplicate pages.
        image = new ArrayList<>();
        image.add(R.mipmap.ic_vip_banner_1);
        image.add(R.mipmap.ic_vip_banner_2);
        image.add(R.mipmap.ic_vip_banner_3);
        image.add(R.mipmap.ic_vip_banner_4);
        VIPViewHolder bannerViewHolder = new VIPViewHolder();
        // The offscreen limit equals the page count, so all four pages stay created while the user
        // swipes.
        banner.setPages(image, bannerViewHolder)
                .setOffscreenPageLimit(image.size()).setBannerStyle(0)
                .start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The background follows the selected page by index; example: page 2 shows
                // bg_vip_3.
                iv_home_bg.setImageResource(vipBg[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Fills in the banner purchase dialog. Tapping a price card changes selectVipType, and tapping
     * the buy button pays for that tier; on success the dialog closes, the tier is saved and b is
     * called.
     */
    public void bindData(AnyLayer layer, int positon, RewardShowListener b) {
        // Each opening starts with the first card selected, whatever tier was chosen last time.
        selectVipType = 0;
        Banner banner = layer.getView(R.id.banner);
        ImageView iv_home_bg = layer.getView(R.id.iv_home_bg);
        TextView tv_price = layer.getView(R.id.tv_price);
        TextView tv_original_price = layer.getView(R.id.tv_original_price);
        TextView tv_original_price_month = layer.getView(R.id.tv_original_price_month);
        ImageView iv_limit_time_price = layer.getView(R.id.iv_limit_time_price);
        ImageView iv_screen = layer.getView(R.id.iv_screen);
        TextView ll_pro_bottom = layer.getView(R.id.ll_pro_bottom);
        TextView tv_price_month = layer.getView(R.id.tv_price_month);
        TextView tv_price_weekly = layer.getView(R.id.tv_price_weekly);

        // The top spacer takes the status or notch height.
        setStatusHeight(iv_screen);

        ConstraintLayout csl_pro_price = layer.getView(R.id.csl_pro_price);
        ConstraintLayout csl_pro_price_month = layer.getView(R.id.csl_pro_price_month);
        ConstraintLayout csl_pro_price_weekly = layer.getView(R.id.csl_pro_price_weekly);

        // setFlags replaces all of the paint's flags, so anti-aliasing is set again along with the
        // strike-through.
        tv_original_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
        tv_original_price_month.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰

        //初始化banner
        BannerInit(banner, iv_home_bg);

        // The first card shows the tier for the current selectVipType, which is 0 here; the other
        // two always show tiers 1 and 2.
        tv_price.setText(getString(R.string.money, DateUtils.getPrice(selectVipType)));
        tv_price_month.setText(getString(R.string.money, DateUtils.getPrice(1)));
        tv_price_weekly.setText(getString(R.string.money, DateUtils.getPrice(2)));

        // Highlights the initial card and sets the buy button's price label before any click.
        UpdateUI(csl_pro_price, csl_pro_price_month, csl_pro_price_weekly, ll_pro_bottom);


        // The limit-time badge stays visible only while DateUtils.isLimitTimePrice returns true.
        if (!DateUtils.isLimitTimePrice()) {
            iv_limit_time_price.setVisibility(View.GONE);
        }

        // Each card sets its tier and then redraws all three cards and the button, so exactly one
        // card shows as selected.
        csl_pro_price.setOnClickListener(v -> {
            selectVipType = 0;
            UpdateUI(csl_pro_price, csl_pro_price_month, csl_pro_price_weekly, ll_pro_bottom);
        });
        csl_pro_price_month.setOnClickListener(v -> {
            selectVipType = 1;
            UpdateUI(csl_pro_price, csl_pro_price_month, csl_pro_price_weekly, ll_pro_bottom);
        });
        csl_pro_price_weekly.setOnClickListener(v -> {
            selectVipType = 2;
            UpdateUI(csl_pro_price, csl_pro_price_month, csl_pro_price_weekly, ll_pro_bottom);

        });

        // selectVipType is read when the button is tapped, so the card tapped last decides the
        // goods and the price charged.
        ll_pro_bottom.setOnClickListener(v -> {
            if (positon == 2) {
                DateUtils.trackEvent(activity, "025_.1.1.0_paid14");
            } else if (positon == 1) {
                DateUtils.trackEvent(activity, "022_.1.1.0_paid11");
            } else if (positon == 0) {
                DateUtils.trackEvent(activity, "019_.1.1.0_paid8");
            }
            // Goods info is set before pay so that the payment carries this tier's id and name.
            PayUtil.setGoodInfo(DateUtils.getGoodId(selectVipType), DateUtils.getGoodName(selectVipType));

            PayUtil.pay((AppCompatActivity) activity, DateUtils.getPrice(selectVipType), () -> {
                //支付成功

                if (positon == 2) {
                    DateUtils.trackEvent(activity, "026_.1.1.0_paid15");
                } else if (positon == 1) {
                    DateUtils.trackEvent(activity, "023_.1.1.0_paid12");
                } else if (positon == 0) {
                    DateUtils.trackEvent(activity, "020_.1.1.0_paid9");
                }

                // On success the dialog is dismissed before the tier is saved and the caller is
                // notified.
                layer.dismiss();
                DateUtils.saveVipType(selectVipType);
                b.onRewardSuccessShow();
            });

        });

    }

    /**
     * Bottom-sheet purchase dialog that uses bindData for its content. It also opens the terms and
     * privacy pages and offers close and restore actions.
     */
    public void showProDialogNew(int pos, RewardShowListener b) {
        mAnyLayer = AnyLayer.with(activity);
        mAnyLayer.contentView(R.layout.dialog_pro_vip_new)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.update_bg))
                .cancelableOnTouchOutside(true).gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .onClick(R.id.tv_term_of_use, (layer, v) -> {
                    BFYMethod.openUrl(((BFYBaseActivity) activity), UrlType.UrlTypeUserAgreement);
                }).onClick(R.id.tv_privacy, (layer, v) -> {
            BFYMethod.openUrl(((BFYBaseActivity) activity), UrlType.UrlTypePrivacy);
        })
                .bindData(layer -> bindData(layer, pos, b))
                .onClick(R.id.iv_pro_back, (layer, v) -> {
                    layer.dismiss();
                })
                .onClick(R.id.tv_pro_restore, (layer, v) -> {
                    // Restore always uses the default goods, whatever card is selected.
                    PayUtil.setGoodInfo(DateUtils.getDefaultGoodId(), DateUtils.getDefaultGoodName());
                    PayUtil.restorePay((AppCompatActivity) activity, new PayListener.GetPayResult() {
                        @Override
                        public void onSuccess() {
                            //关闭支付弹窗
                            layer.dismiss();
                            // A restore makes the user VIP as a purchase of the default goods does.
                            DateUtils.saveVipType(0);
                            //回调方法
                            b.onRewardSuccessShow();
                        }
                    });
                }).show();
    }

    /**
     * Paints the card for selectVipType as selected and the other two as plain, and labels the buy
     * button with that tier's price. Example: 1 selects the month card and shows getPrice(1).
     */
    private void UpdateUI(ConstraintLayout csl_pro_price, ConstraintLayout csl_pro_price_month, ConstraintLayout csl_pro_price_weekly, TextView ll_pro_bottom) {
        csl_pro_price.setBackground(ContextCompat.getDrawable(this, selectVipType == 0 ? R.drawable.btn_pro_price_select : R.drawable.btn_pro_price));
        csl_pro_price_month.setBackground(ContextCompat.getDrawable(this, selectVipType == 1 ? R.drawable.btn_pro_price_select : R.drawable.btn_pro_price));
        csl_pro_price_weekly.setBackground(ContextCompat.getDrawable(this, selectVipType == 2 ? R.drawable.btn_pro_price_select : R.drawable.btn_pro_price));
        ll_pro_bottom.setText(getString(R.string.money_open, DateUtils.getPrice(selectVipType)));
    }

    /**
     * Purchase dialog with one fixed price and a 24-hour bargain window counted from the saved
     * start_time. Opening it sets the default goods and sends a tracking event chosen by pos.
     */
    public void showProDialog(int pos, RewardShowListener b) {
        // Goods are fixed at opening; the restore handler below relies on this because it sets no
        // goods info itself.
        PayUtil.setGoodInfo(DateUtils.getDefaultGoodId(), DateUtils.getDefaultGoodName());
        if (pos == 2) {
            DateUtils.trackEvent(activity, "024_.1.1.0_paid13");
        } else if (pos == 1) {
            DateUtils.trackEvent(activity, "021_.1.1.0_paid10");
        } else if (pos == 0) {
            DateUtils.trackEvent(activity, "018_.1.1.0_paid7");
        }
        // A new layer is built on each call and replaces mAnyLayer.
        mAnyLayer = AnyLayer.with(activity);
        mAnyLayer.contentView(R.layout.dialog_pro_vip)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.update_bg))
                .cancelableOnTouchOutside(true).gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .onClick(R.id.tv_term_of_use, (layer, v) -> {
                    BFYMethod.openUrl(((BFYBaseActivity) activity), UrlType.UrlTypeUserAgreement);
                }).onClick(R.id.tv_privacy, (layer, v) -> {
            BFYMethod.openUrl(((BFYBaseActivity) activity), UrlType.UrlTypePrivacy);
        })
                .bindData(layer -> {
                    TextView tvProHour = layer.getView(R.id.tv_pro_hour);
                    TextView tvProMin = layer.getView(R.id.tv_pro_min);
                    TextView tvProS = layer.getView(R.id.tv_pro_s);
                    LinearLayout viewPoint = layer.getView(R.id.ll_point_group);
                    ConstraintLayout cls_limit_time = layer.getView(R.id.cls_limit_time);
                    TextView tv_original_price = layer.getView(R.id.tv_original_price);
                    // setPaintFlags replaces the existing flags with strike-through alone.
                    tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加删除线
                    TextView tv_price = layer.getView(R.id.tv_price);
                    // Prices come from remote config keys, with the given strings as defaults when
                    // a key is absent.
                    tv_original_price.setText("¥" + BFYConfig.getOtherParamsForKey("original_price", "99"));
                    // A start_time of 0 means no offer start was stored, so the regular money
                    // price is shown.
                    if (SpUtils.getLong("start_time", 0) != 0) {
                        // The bargain price is set first and then replaced below if the 24-hour
                        // window has already ended.
                        tv_price.setText("¥" + BFYConfig.getOtherParamsForKey("bargain_price", "3"));
                        long currentTime = System.currentTimeMillis();
                        // Milliseconds left in the window. Example: a start 2 hours ago leaves
                        // 79,200,000 ms, and the first tick shows 22:00:00.
                        long l = SpUtils.getLong("start_time", 0) + 24 * 60 * 60 * 1000 - currentTime;

                        if (l > 0) {
                            DateUtils.trackEvent(activity, "027_.1.1.0_paid16");
                            cls_limit_time.setVisibility(View.VISIBLE);
                            // Local timer, separate from the countDownTimer field. It redraws
                            // hour, minute and second every 1000 ms until the window ends.
                            CountDownTimer countDownTimer = new CountDownTimer(l, 1000) {
                                @Override
                                public void onTick(long l) {
                                    calculationTime(tvProHour, tvProMin, tvProS, l);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            countDownTimer.start();

                        } else {
                            tv_price.setText("¥" + BFYConfig.getOtherParamsForKey("money", "49"));

                        }
                    } else {
                        tv_price.setText("¥" + BFYConfig.getOtherParamsForKey("money", "49"));

                    }

                    // Four fixed feature cards are fed to ProAdapter and scroll by themselves in a
                    // horizontal list.
                    AutoPollRecyclerView dialogRe = layer.getView(R.id.rc_dialog_photo);
                    List<ProBean> photos = new ArrayList<>();
                    ProBean tmp = new ProBean();
                    tmp.setSrc(R.mipmap.icon_pro_one);
                    tmp.setTitle("去除所有广告");
                    tmp.setContent("·准确查看所有详细数据");
                    photos.add(tmp);
                    ProBean tmp1 = new ProBean();
                    tmp1.setSrc(R.mipmap.icon_pro_two);
                    tmp1.setTitle("解锁全部背景音");
                    tmp1.setContent("·精确掌握摄入营养比例");
                    photos.add(tmp1);
                    ProBean tmp2 = new ProBean();
                    tmp2.setSrc(R.mipmap.icon_pro_three);
                    tmp2.setTitle("查看统计数据");
                    tmp2.setContent("·全面了解自己的身体指数");
                    photos.add(tmp2);
                    ProBean tmp3 = new ProBean();
                    tmp3.setSrc(R.mipmap.icon_pro_four);
                    tmp3.setTitle("新功能优先体验");
                    tmp3.setContent("·畅享清爽纯净版");
                    photos.add(tmp3);
                    ProAdapter proAdapter = new ProAdapter(activity, photos);
                    // Horizontal orientation lets the auto-poll list scroll the cards sideways.
                    LinearLayoutManager lm = new LinearLayoutManager(activity);
                    lm.setOrientation(OrientationHelper.HORIZONTAL);
                    dialogRe.setLayoutManager(lm);
                    dialogRe.setAdapter(proAdapter);
                    //开始自动滚动
                    dialogRe.start();
                })
                .onClick(R.id.ll_pro_bottom, (layer, v) -> {
                    // Unlike showProDialogNew, this dialog closes before payment starts.
                    layer.dismiss();
                    // Records whether this payment uses the bargain price, so that success can
                    // send an extra tracking event.
                    boolean old = false;
                    if (pos == 2) {
                        DateUtils.trackEvent(activity, "025_.1.1.0_paid14");
                    } else if (pos == 1) {
                        DateUtils.trackEvent(activity, "022_.1.1.0_paid11");
                    } else if (pos == 0) {
                        DateUtils.trackEvent(activity, "019_.1.1.0_paid8");
                    }
                    // The fee is worked out again at tap time with the same 24-hour check, so it
                    // follows the current time rather than the price shown when the dialog opened.
                    String fee = BFYConfig.getOtherParamsForKey("money", "49");
                    if (SpUtils.getLong("start_time", 0) != 0) {
                        long currentTime = System.currentTimeMillis();
                        // A positive remainder means the window is still open.
                        if (SpUtils.getLong("start_time", 0) + 24 * 60 * 60 * 1000 - currentTime > 0) {
                            fee = BFYConfig.getOtherParamsForKey("bargain_price", "3");
                            DateUtils.trackEvent(activity, "028_.1.1.0_paid17");
                            old = true;
                        }
                    }
                    // Copied into a final local so the payment lambda can capture it.
                    boolean finalOld = old;
                    PayUtil.pay((AppCompatActivity) activity, fee, () -> {
                        //支付成功

                        if (pos == 2) {
                            DateUtils.trackEvent(activity, "026_.1.1.0_paid15");
                        } else if (pos == 1) {
                            DateUtils.trackEvent(activity, "023_.1.1.0_paid12");
                        } else if (pos == 0) {
                            DateUtils.trackEvent(activity, "020_.1.1.0_paid9");
                        }
                        if (finalOld) {
                            DateUtils.trackEvent(activity, "029_.1.1.0_paid18");
                        }
                        // This dialog always saves tier 0, the same tier a restore saves.
                        DateUtils.saveVipType(0);
                        b.onRewardSuccessShow();
                    });
                })
                .onClick(R.id.iv_pro_back, (layer, v) -> {
                    layer.dismiss();
                })
                .onClick(R.id.tv_pro_restore, (layer, v) -> {
                    // The restore uses the default goods set when the dialog opened.
                    PayUtil.restorePay((AppCompatActivity) activity, new PayListener.GetPayResult() {
                        @Override
                        public void onSuccess() {
                            //关闭支付弹窗
                            layer.dismiss();
                            // A restore makes the user VIP as a purchase of the default goods does.
                            DateUtils.saveVipType(0);
                            //回调方法
                            b.onRewardSuccessShow();
                        }
                    });
                }).show();
    }

    /**
     * Called on each countdown tick in showProDialog. l is the remaining time in milliseconds, and
     * the three views receive hours, minutes and seconds.
     */
    final void calculationTime(TextView hourView, TextView minuteView, TextView secondView, long l) {
        // Whole days are taken off and never shown. The caller's countdown is always under 24
        // hours, so day is 0 there. Example: l = 50,461,000 gives 14, 01 and 01. Each is padded to
        // two digits.
        long day = l / 86400000;
        l -= day * 86400000;
        long hour = l / 3600000;
        l -= hour * 3600000;
        long minute = l / 60000;
        l -= minute * 60000;
        // The remainder below one second is dropped, so 1,999 ms shows as 01 second.
        long second = l / 1000;
        // The ternary mixes a String and a long, so it yields an Object that String.valueOf
        // formats either way.
        String clock_hour = String.valueOf(hour < 10 ? "0" + hour : hour);//小时
        String clock_min = String.valueOf(minute < 10 ? "0" + minute : minute);//分钟
        String clock_sec = String.valueOf(second < 10 ? "0" + second : second);//秒
        hourView.setText(clock_hour);
        minuteView.setText(clock_min);
        secondView.setText(clock_sec);
    }
}
