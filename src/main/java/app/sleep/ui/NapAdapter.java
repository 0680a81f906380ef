/*
 * Lists SleepInfo nap records; each row shows a start-to-end clock range and a minute count.
 * setSleepInfos swaps the list and redraws every row.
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

public class NapAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<SleepInfo> sleepInfos;

    public NapAdapter(Context context, List<SleepInfo> sleepInfos) {
        this.context = context;
        this.sleepInfos = sleepInfos;
    }

    /**
     * Stores the given list reference and redraws all rows; a null list would throw at the next
     * getItemCount.
     */
    public void setSleepInfos(List<SleepInfo> sleepInfos) {
        this.sleepInfos = sleepInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sleepInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both times go through DateUtils.formatClock and are joined with a full-width tilde "～",
        // so the row reads start～end.
        NapViewHolder.getTimeRangeView((NapViewHolder) holder).setText(DateUtils.formatClock(sleepInfos.get(position).getStartTime())+"～"+DateUtils.formatClock(sleepInfos.get(position).getEndTime()));
        NapViewHolder.getMinuteView((NapViewHolder) holder).setText(String.valueOf(sleepInfos.get(position).getMinute()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nap, parent, false);
        return new NapViewHolder(view);
    }

    /**
     * Caches the range and minute text views of one item_nap row; the static getters return them
     * with no checks.
     */
    public static class NapViewHolder extends RecyclerView.ViewHolder {

        public TextView timeRangeView;
        public TextView minuteView;

        public NapViewHolder(View itemView) {
            super(itemView);
            timeRangeView = itemView.findViewById(R.id.tv_start_and_end_time);
            minuteView = itemView.findViewById(R.id.tv_nap_item_minute);
        }

        public static TextView getTimeRangeView(NapViewHolder napViewHolder) {
            return napViewHolder.timeRangeView;
        }

        public static TextView getMinuteView(NapViewHolder napViewHolder) {
            return napViewHolder.minuteView;
        }

    }
}
