/*
 * Exercises the VIP purchase sheets, the settings tab and settings screen, the about page's red
 * dots, the path from a reminder notification into the URL page, the web pages and splash, and the
 * permission dialog. Most tests build MainActivity through the controller kept in main, so
 * tearDown can pause, stop and destroy it after each test. A test that destroys it itself sets
 * main to null. The payment outcome is switched with PayUtil.setTestPaid. VIP changes are observed
 * through DateUtils.isVip, the stored vip_type and UpdateVip events collected from EventBus.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.bean.UpdateVip;
import com.vr9.cv62.tvl.fragment.SettingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.core.base.util.event.MessageEvent;
import app.permission.dialog.PermissionDialog;
import app.sleep.ui.ProAdapter;
import app.util.DateUtils;
import app.util.SpUtils;
import static com.vr9.cv62.tvl.TestSupport.idle;
import static com.vr9.cv62.tvl.TestSupport.click;

@RunWith(RobolectricTestRunner.class)
public class PurchaseSettingsWebTest {
    /**
     * Set by tests that build MainActivity; null means tearDown has nothing to destroy.
     */
    ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
    }

    /**
     * EventBus subscriber that records each UpdateVip's isVip in arrival order; it is registered
     * only around the paid purchase, so the list holds just that purchase's events.
     */
    public static class VipEvents {
        public List<Boolean> got = new ArrayList<>();

        @Subscribe
        public void on(UpdateVip e) {
            got.add(e.isVip);
        }
    }



    /**
     * Builds and resumes MainActivity and clears the queue of started activities, so later
     * getNextStartedActivity calls see only what the test triggers; then it switches to the
     * settings tab.
     */
    MainActivity settingsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clearNextStartedActivities(); // the phone permission request
        click(main.get().findViewById(R.id.rl_main_setting));
        return main.get();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * The sheet starts on the ¥49 plan, and the month and weekly rows change the button price; an
     * unpaid purchase leaves the sheet open and VIP off.
     */
    @Test
    public void vipSheetPlansAndPay() {
        MainActivity a = settingsTab();
        click(a.settingFragment.srv_pro);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("¥49 立即开通", text(sheet, R.id.ll_pro_bottom));
        click(sheet.findViewById(R.id.csl_pro_price_month));
        assertEquals("¥18 立即开通", text(sheet, R.id.ll_pro_bottom));
        click(sheet.findViewById(R.id.csl_pro_price_weekly));
        assertEquals("¥6 立即开通", text(sheet, R.id.ll_pro_bottom));
        click(sheet.findViewById(R.id.csl_pro_price_month));

        click(sheet.findViewById(R.id.ll_pro_bottom));
        assertFalse(DateUtils.isVip());
        assertTrue(sheet.isShowing());

        // A paid month purchase sets VIP, stores vip_type 1, closes the sheet, opens the dialog
        // holding btn_update, posts exactly one UpdateVip(true) and rewrites the first child of
        // the settings pro row.
        VipEvents events = new VipEvents();
        EventBus.getDefault().register(events);
        PayUtil.setTestPaid(true);
        click(sheet.findViewById(R.id.ll_pro_bottom));
        // Idles before unregistering so anything posted to the main looper still reaches the
        // subscriber.
        idle(1000);
        EventBus.getDefault().unregister(events);
        assertTrue(DateUtils.isVip());
        assertEquals(1, SpUtils.getInt("vip_type", -1));
        assertFalse(sheet.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_update));
        assertEquals("[true]", events.got.toString());
        assertEquals("VIP会员 · 已解锁全部功能", ((TextView) a.settingFragment.srv_pro.getChildAt(0)).getText().toString());
    }

    /**
     * Restore changes nothing while payment is off and grants VIP once it is on, showing the same
     * btn_update dialog as a purchase.
     */
    @Test
    public void restoreMakesVip() {
        MainActivity a = settingsTab();
        click(a.settingFragment.srv_pro);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.tv_pro_restore));
        assertFalse(DateUtils.isVip());
        PayUtil.setTestPaid(true);
        click(sheet.findViewById(R.id.tv_pro_restore));
        assertTrue(DateUtils.isVip());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_update));
    }

    /**
     * Sheet type 2 shows a price label and a feature list; its callback runs only after a paid
     * purchase, and then together with VIP.
     */
    @Test
    public void olderSheetAndRewardVideo() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        boolean[] rewarded = {false};
        a.showProDialog(2, () -> rewarded[0] = true);
        idle(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("¥49", text(sheet, R.id.tv_price));
        // The feature list's icons follow the wrapped index (position 5 is the second feature).
        RecyclerView list = sheet.findViewById(R.id.rc_dialog_photo);
        // The holder is created and bound by hand, so the check does not depend on how many rows
        // the list lays out.
        ProAdapter.ProViewHolder holder = (ProAdapter.ProViewHolder) list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(holder, 5);
        assertEquals(R.mipmap.icon_unlock_music, shadowOf(holder.contentImage.getDrawable()).getCreatedFromResId());
        click(sheet.findViewById(R.id.ll_pro_bottom));
        assertFalse(DateUtils.isVip() || rewarded[0]);
        PayUtil.setTestPaid(true);
        a.showProDialog(2, () -> rewarded[0] = true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_pro_bottom));
        assertTrue(DateUtils.isVip() && rewarded[0]);

        // The same reward-video call is made twice with a 4.5 s idle each: the first shows the
        // try_again toast and gives no reward, and the second runs the callback.
        rewarded[0] = false;
        a.showRewardVideoAdNoToast(() -> rewarded[0] = true, 0);
        idle(4500);
        assertEquals(a.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(rewarded[0]);
        a.showRewardVideoAdNoToast(() -> rewarded[0] = true, 0);
        idle(4500);
        assertTrue(rewarded[0]);
    }

    /**
     * Walks the settings rows: about, feedback URL, share chooser, market page for the package,
     * and reminder screen; closing the banner hides it and stores isShowBanner false.
     */
    @Test
    public void settingsRows() {
        MainActivity a = settingsTab();
        SettingFragment f = a.settingFragment;
        View root = f.getView();
        assertEquals("未开启", f.tv_remind_switch.getText().toString());
        click(root.findViewById(R.id.rly_l_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Feedback within a second of the about row is ignored.
        PreferenceUtil.put("url_UrlTypeFeedBack", "https://feedback.example/");
        click(root.findViewById(R.id.rly_feedback));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Resetting lastClickTime lets the next click through the one-second guard that dropped
        // the feedback tap.
        f.lastClickTime = 0;
        click(root.findViewById(R.id.rly_feedback));
        assertEquals("https://feedback.example/", shadowOf(a).getNextStartedActivity().getDataString());
        f.lastClickTime = 0;
        click(root.findViewById(R.id.rly_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        click(root.findViewById(R.id.rly_score));
        assertEquals("market://details?id=com.vr9.cv62.tvl", shadowOf(a).getNextStartedActivity().getDataString());
        click(root.findViewById(R.id.rly_remind));
        assertEquals(NewNoticeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        f.lastClickTime = 0;
        click(root.findViewById(R.id.iv_close_banner));
        assertEquals(View.GONE, f.rl_banner.getVisibility());
        assertFalse(SPUtils.getInstance().getBoolean("isShowBanner", true));

        // The fragment leaves EventBus with its view.
        main.pause().stop().destroy();
        // Nulled so tearDown does not try to destroy an activity already destroyed.
        main = null;
        assertFalse(EventBus.getDefault().isRegistered(f));
    }

    /**
     * A stored PrivacyPolicy of "old" makes both red dots visible; after AboutActivity opens and
     * closes, resuming MainActivity turns both INVISIBLE.
     */
    @Test
    public void aboutClearsRedDots() {
        SPUtils.getInstance().put("PrivacyPolicy", "old");
        MainActivity a = settingsTab();
        assertEquals(View.VISIBLE, a.iv_red.getVisibility());
        assertEquals(View.VISIBLE, a.settingFragment.iv_red.getVisibility());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        PreferenceUtil.put("url_UrlTypePrivacy", "https://privacy.example/");
        click(about.findViewById(R.id.rl_privacy));
        assertEquals("https://privacy.example/", shadowOf(about).getNextStartedActivity().getDataString());
        click(about.findViewById(R.id.iv_back));
        assertTrue(about.isFinishing());
        // Pause and resume stand in for returning from the about page, so both dots are checked
        // again on resume.
        main.pause().resume();
        assertEquals(View.INVISIBLE, a.iv_red.getVisibility());
        assertEquals(View.INVISIBLE, a.settingFragment.iv_red.getVisibility());
    }

    @Test
    public void settingScreen() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, s.csl_setting_pro.getVisibility());
        click(s.findViewById(R.id.rly_l_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        click(s.findViewById(R.id.iv_back));
        assertTrue(s.isFinishing());
    }

    /**
     * MessageEvent 23 posts one notification after about five seconds, and its tap intent is
     * captured; after event 22 and cancelAll, a further minute of idle must post none.
     */
    @Test
    public void reminderNotificationOpensUrl() {
        PreferenceUtil.put("notifyUrl", "https://notify.example/page");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        EventBus.getDefault().post(new MessageEvent(23, null));
        idle(5100);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        EventBus.getDefault().post(new MessageEvent(22, null));
        nm.cancelAll();
        idle(60000);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // Tap while the app runs, then a cold start from the tap.
        shadowOf(main.get()).clearNextStartedActivities();
        // The captured tap is delivered to the running activity through newIntent and also used to
        // cold-start a new one; both start UrlActivity, and the notification URL ends up stored
        // under myUrl.
        main.newIntent(tap);
        assertEquals(UrlActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        MainActivity cold = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals(UrlActivity.class.getName(), shadowOf(cold).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://notify.example/page", PreferenceUtil.getString("myUrl", ""));
        assertEquals(0, com.vr9.cv62.tvl.application.App.launchMode);
    }

    /**
     * UrlActivity loads the URL stored under myUrl; progress 30 shows the tips view and 80 hides
     * it, the page title becomes the header, close finishes it, and an empty myUrl makes it finish
     * right after setup.
     */
    @Test
    public void urlActivity() {
        PreferenceUtil.put("myUrl", "https://notify.example/page");
        UrlActivity u = Robolectric.buildActivity(UrlActivity.class).setup().get();
        WebView web = u.agentWeb.getWebCreator().getWebView();
        assertEquals("https://notify.example/page", shadowOf(web).getLastLoadedUrl());
        // The chrome-client callbacks are called directly through the shadow WebView to simulate
        // loading progress and a page title.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
        assertEquals(View.VISIBLE, u.tv_tips.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 80);
        assertEquals(View.INVISIBLE, u.tv_tips.getVisibility());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "通知");
        assertEquals("通知", u.tv_web_title.getText().toString());
        click(u.iv_close);
        assertTrue(u.isFinishing());

        PreferenceUtil.put("myUrl", "");
        assertTrue(Robolectric.buildActivity(UrlActivity.class).setup().get().isFinishing());
    }

    /**
     * MyWebViewActivity loads its url extra and finishes on its back button; SplashAdActivity is
     * finishing as soon as setup completes.
     */
    @Test
    public void webPageAndSplash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class).putExtra("url", "https://page.example/");
        MyWebViewActivity w = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        assertEquals("https://page.example/", shadowOf(w.agentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
        click(w.findViewById(R.id.iv_feedback_back));
        assertTrue(w.isFinishing());

        assertTrue(Robolectric.buildActivity(SplashAdActivity.class).setup().get().isFinishing());
    }

    /**
     * Type 1 shows the storage text, and tvKnow confirms and closes it; asking again for type 1
     * opens no new dialog and shows the settings toast instead, while type 2 still opens a dialog
     * whose tvRefuse calls onCancel.
     */
    @Test
    public void permissionDialogOncePerType() {
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A one-element array lets the anonymous callback append to it; the final string records
        // the order of the callbacks.
        String[] answer = {""};
        PermissionDialog.PermissionCallback cb = new PermissionDialog.PermissionCallback() {
            public void onConfirm() { answer[0] += "confirm "; }
            public void onCancel() { answer[0] += "cancel "; }
        };
        PermissionDialog.showPermissionDialog(a, 1, cb);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("存储权限：用于保存并分享专注记录\n", text(d, R.id.tvContent));
        click(d.findViewById(R.id.tvKnow));
        // Idles 1.5 s before checking that the dialog has been dismissed.
        idle(1500);
        assertFalse(d.isShowing());
        PermissionDialog.showPermissionDialog(a, 1, cb);
        assertEquals(d, ShadowDialog.getLatestDialog());
        // blankj's toast has its own view.
        assertEquals("请到系统设置开启存储权限", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        PermissionDialog.showPermissionDialog(a, 2, cb);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRefuse));
        assertEquals("confirm cancel ", answer[0]);
    }
}
