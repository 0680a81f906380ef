/*
 * Shows stored focus, sleep and nap records as three horizontal bar lists, all built once in
 * initView from every HistoryInfo and SleepInfo row in LitePal. Each focus row stores a JSON list
 * of hour/minute entries. The largest row total in minutes becomes the scale passed to
 * CycleLengthAdapter. SleepInfo rows are split by type "0" for sleep and "1" for nap, and each
 * group gets its own maximum and a SleepHistogramAdapter whose last argument is 0 or 1. A section
 * with no rows is hidden, and when both tables are empty a placeholder image replaces the scroll
 * view.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.NormalBean;
import com.vr9.cv62.tvl.bean.SleepInfo;

import app.sleep.ui.CycleLengthAdapter;
import app.sleep.ui.SleepHistogramAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class RecordActivity extends BaseActivity {

    @BindView(R.id.rc_sleep)
    public RecyclerView rc_sleep;
    @BindView(R.id.rc_nap)
    public RecyclerView rc_nap;
    @BindView(R.id.rc_focus)
    public RecyclerView rc_focus;
    @BindView(R.id.csl_focus_data)
    public ConstraintLayout csl_focus_data;
    @BindView(R.id.csl_sleep_data)
    public ConstraintLayout csl_sleep_data;
    @BindView(R.id.csl_nap_data)
    public ConstraintLayout csl_nap_data;
    @BindView(R.id.iv_no_data)
    public ImageView iv_no_data;
    @BindView(R.id.sc_data)
    public ScrollView sc_data;
    public SleepHistogramAdapter sleepAdapter;
    public SleepHistogramAdapter napAdapter;
    public CycleLengthAdapter focusAdapter;
    /**
     * These running maxima and focusTotal are filled only by initView. They start at 0 and are
     * never reset, so they assume initView runs once per activity instance.
     */
    public int maxFocus = 0;
    public float maxSleepHour = 0;
    public int maxNapMinute = 0;
    public int focusTotal = 0;

    /**
     * Launches this screen from any Context. No extras are passed, because everything shown is
     * read from the database.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RecordActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both tables are read in full. The size checks below decide which sections appear.
        List<SleepInfo> sleepInfos = LitePal.findAll(SleepInfo.class);
        List<HistoryInfo> historyInfos = LitePal.findAll(HistoryInfo.class);
        // Only when both tables are empty does the placeholder replace the scroll view. One
        // non-empty table is enough to show the data.
        if (historyInfos.size() == 0 && sleepInfos.size() == 0){
            sc_data.setVisibility(View.GONE);
            iv_no_data.setVisibility(View.VISIBLE);
        }else {
            sc_data.setVisibility(View.VISIBLE);
            iv_no_data.setVisibility(View.GONE);
        }
        if (historyInfos.size() != 0){
            csl_focus_data.setVisibility(View.VISIBLE);
            for (int i = 0; i < historyInfos.size(); i++) {
                // Rows with an empty focus string add nothing to the maximum. They are still in
                // historyInfos, which is what the adapter receives.
                if (!TextUtils.isEmpty(historyInfos.get(i).getFocusString())){
                    List<NormalBean> normalBeans = new Gson().fromJson(historyInfos.get(i).getFocusString(),new TypeToken<List<NormalBean>>(){}.getType());
                    // The total is reset for each row, so it holds that row's minutes only. For
                    // example, entries of 1h20 and 0h30 give 60+20+30 = 110.
                    focusTotal = 0;
                    for (int i1 = 0; i1 < normalBeans.size(); i1++) {
                        focusTotal+=normalBeans.get(i1).getHour()*60+normalBeans.get(i1).getMinute();
                    }
                    // maxFocus ends as the largest single-row total. For rows totalling 110 and 45
                    // it is 110.
                    if (focusTotal > maxFocus){
                        maxFocus = focusTotal;
                    }
                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rc_focus.setLayoutManager(linearLayoutManager);
            // The adapter gets the full row list plus the scale, so it can size each bar against
            // the largest.
            focusAdapter = new CycleLengthAdapter(this, historyInfos,maxFocus);
            rc_focus.setAdapter(focusAdapter);
        }else {
            csl_focus_data.setVisibility(View.GONE);
        }
        if (sleepInfos.size() != 0){
            List<SleepInfo> sleepInfoList = new ArrayList<>();
            for (int i = 0; i < sleepInfos.size(); i++) {
                // Type "0" marks a sleep record. Rows with any other type are left for the nap
                // pass below or ignored.
                if (sleepInfos.get(i).getType().equals("0")){
                    sleepInfoList.add(sleepInfos.get(i));
                }
            }
            if (sleepInfoList.size() != 0){
                csl_sleep_data.setVisibility(View.VISIBLE);
                for (int i = 0; i < sleepInfoList.size(); i++) {
                    // The maxima start at 0, so the adapter receives 0 when every row is zero.
                    // Sleep bars are scaled by hours (with the minute fraction, as the bars are), nap
                    // bars by minutes.
                    if (sleepInfoList.get(i).getHour() + sleepInfoList.get(i).getMinute() / 60f > maxSleepHour){
                        // A row of 7h30 gives 7 + 30/60 = 7.5. The float division keeps the half
                        // hour, where integer division would drop it.
                        maxSleepHour = sleepInfoList.get(i).getHour() + sleepInfoList.get(i).getMinute() / 60f;
                    }
                }
                LinearLayoutManager sleepLayoutManager = new LinearLayoutManager(this);
                sleepLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                rc_sleep.setLayoutManager(sleepLayoutManager);
                // The final 0 tells the shared histogram adapter that this list is sleep data and
                // that the scale is in hours.
                sleepAdapter = new SleepHistogramAdapter(this, sleepInfoList,maxSleepHour,0);
                rc_sleep.setAdapter(sleepAdapter);
            }else {
                csl_sleep_data.setVisibility(View.GONE);
            }
            // A second pass over the same rows picks out naps, so a row is only ever in the sleep
            // list or the nap list.
            List<SleepInfo> napInfoList = new ArrayList<>();
            for (int i = 0; i < sleepInfos.size(); i++) {
                if (sleepInfos.get(i).getType().equals("1")){
                    napInfoList.add(sleepInfos.get(i));
                }
            }
            if (napInfoList.size() != 0){
                csl_nap_data.setVisibility(View.VISIBLE);
                for (int i = 0; i < napInfoList.size(); i++) {
                    // Only getMinute() is compared here. For example, minutes of 25 and 40 give a
                    // maxNapMinute of 40.
                    if (napInfoList.get(i).getMinute() > maxNapMinute){
                        maxNapMinute = napInfoList.get(i).getMinute();
                    }
                }
                LinearLayoutManager napLayoutManager = new LinearLayoutManager(this);
                napLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                rc_nap.setLayoutManager(napLayoutManager);
                // The final 1 selects nap mode, and maxNapMinute supplies the scale in minutes.
                napAdapter = new SleepHistogramAdapter(this, napInfoList,maxNapMinute,1);
                rc_nap.setAdapter(napAdapter);
            }else {
                csl_nap_data.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
