/*
 * Binds a list of SleepInfo records to item_sleep rows, showing each record's hours, minutes,
 * clock range and a score with a matching tip text. The score is computed during binding from the
 * whole-hour duration and, for 7 to 9 hours, from the exact start and end clock times, so nothing
 * is stored back on the record. The list is held by reference and replaced through setSleepList,
 * which redraws every row.
 */
package app.sleep.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.SleepInfo;

import app.util.DateUtils;

import java.util.List;
import java.util.Random;

public class SleepScoreAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Must be non-null, since getItemCount and binding read it directly.
     */
    public List<SleepInfo> sleepList;

    public SleepScoreAdapter(Context context, List<SleepInfo> sleepList) {
        this.context = context;
        this.sleepList = sleepList;
    }

    public void setSleepList(List<SleepInfo> sleepList) {
        this.sleepList = sleepList;
        // Refreshes all rows at once because the new list may differ in size and order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sleepList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SleepViewHolder.
        SleepViewHolder sleepViewHolder = (SleepViewHolder) holder;
        sleepViewHolder.getHourView().setText(String.valueOf(sleepList.get(position).getHour()));
        sleepViewHolder.getMinuteView().setText(String.valueOf(sleepList.get(position).getMinute()));
        // Start and end are formatted as clock times joined by a full-width tilde.
        sleepViewHolder.getTimeRangeView().setText(DateUtils.formatClock(sleepList.get(position).getStartTime())+ "～" + DateUtils.formatClock(sleepList.get(position).getEndTime()));
        // Score bands by whole hours: 7–9 gives 100 or 80–99, 5–6 gives 70–79, 3–4 gives 60–69,
        // and above 9 or below 3 gives 0–58. The random part is seeded by the record's start, so
        // a record keeps its score on every bind.
        int score;
        Random random = new Random(sleepList.get(position).getStartTime());
        //根据睡眠时长和开始结束时间计算睡眠得分
        if (sleepList.get(position).getHour() >= 7 && sleepList.get(position).getHour() <= 9) {
            int startHour = DateUtils.getHour(sleepList.get(position).getStartTime());
            int endHour = DateUtils.getHour(sleepList.get(position).getEndTime());
            int startMinute = DateUtils.getMinute(sleepList.get(position).getStartTime());
            int endMinute = DateUtils.getMinute(sleepList.get(position).getEndTime());
            // Full marks need a start within five minutes of the hour at 21 or 22 and an end
            // within five minutes of 6 or 7. For example, 21:58 to 06:03 scores 100, while 22:30
            // to 06:30 fails on the minutes and gets 80 to 99. A start of 21:02 also passes.
            if ((startHour == 21 || startHour == 22) && (endHour == 6 || endHour == 7) && (startMinute >= 55 || startMinute <= 5) && (endMinute >= 55 || endMinute <= 5)) {
                sleepViewHolder.getTipView().setText(context.getResources().getString(R.string.sleep_high_score));
                score = 100;
            } else {
                sleepViewHolder.getTipView().setText(context.getResources().getString(R.string.sleep_score_eighty));
                // nextInt(20) yields 0 to 19, so the score lands between 80 and 99.
                score = random.nextInt(20) + 80;
            }
        } else if (sleepList.get(position).getHour() >= 5 && sleepList.get(position).getHour() <= 6) {
            sleepViewHolder.getTipView().setText(context.getResources().getString(R.string.sleep_score_seventy));
            score = random.nextInt(10) + 70;
        } else if (sleepList.get(position).getHour() >= 3 && sleepList.get(position).getHour() <= 4) {
            sleepViewHolder.getTipView().setText(context.getResources().getString(R.string.sleep_score_sixty));
            score = random.nextInt(10) + 60;
        } else if (sleepList.get(position).getHour() > 9) {
            sleepViewHolder.getTipView().setText(context.getResources().getString(R.string.sleep_more_than_nine));
            // nextInt(59) yields 0 to 58, the same range used for too little sleep below.
            score = random.nextInt(59);
        } else if (sleepList.get(position).getHour() < 3) {
            sleepViewHolder.getTipView().setText(context.getResources().getString(R.string.sleep_less_than_three));
            score = random.nextInt(59);
        } else {
            return;
        }

        // This is written once after the bands so every branch reaches the score view through the
        // same line.
        sleepViewHolder.getScoreView().setText(String.valueOf(score));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_sleep, parent, false);
        return new SleepViewHolder(root);
    }

    /**
     * 每个集合内元素
     */
    public class SleepViewHolder extends RecyclerView.ViewHolder {

        public TextView scoreView;
        public TextView hourView;
        public TextView minuteView;
        public TextView timeRangeView;
        public TextView tipView;


        public SleepViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder, so each rebind reuses them without further
            // searches.
            scoreView = itemView.findViewById(R.id.tv_sleep_score);
            hourView = itemView.findViewById(R.id.tv_sleep_item_hour);
            minuteView = itemView.findViewById(R.id.tv_sleep_item_minute);
            timeRangeView = itemView.findViewById(R.id.tv_start_and_end_time);
            tipView = itemView.findViewById(R.id.tv_sleep_tip);

        }

        public TextView getHourView() {
            return hourView;
        }

        public TextView getMinuteView() {
            return minuteView;
        }

        public TextView getTimeRangeView() {
            return timeRangeView;
        }

        public TextView getTipView() {
            return tipView;
        }

        public TextView getScoreView() {
            return scoreView;
        }
    }


}
