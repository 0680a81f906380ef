/*
 * Renders a list of HistoryInfo records as bars. Each row shows the record's formatted date, the
 * total minutes decoded from its JSON focus string, and an image bar whose height is scaled
 * against maxValue. getTotalMinutes parses the focus string with Gson on every call, and
 * onBindViewHolder calls it up to three times per bind. Holders are inflated from
 * item_cycle_length and cast back to CycleViewHolder when bound.
 */
package app.sleep.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.NormalBean;

import app.util.DateUtils;

import java.util.List;

public class CycleLengthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The minute total that maps to the tallest bar; each bar is scaled by total / maxValue, so it
     * must be positive for the heights to stay in range.
     */
    public int maxValue;

    public List<HistoryInfo> histories;

    public Context context;
    public CycleLengthAdapter(Context context, List<HistoryInfo> histories, int maxValue) {
        this.context=context;
        this.histories = histories;
        this.maxValue = maxValue;
    }

    /**
     * Sums hour * 60 + minute over every NormalBean in the record's focus JSON; a null or empty
     * string gives 0. For example, entries {1 h 20 m} and {0 h 15 m} give 80 + 15 = 95.
     */
    public final int getTotalMinutes(int pos){
        int minute=0;
        List<NormalBean> list;
        if(!TextUtils.isEmpty(histories.get(pos).getFocusString())){
            list=new Gson().fromJson(histories.get(pos).getFocusString(), new TypeToken<List<NormalBean>>() {}.getType());
            for(int i=0;i<list.size();i++){
                minute+=list.get(i).getHour()*60+list.get(i).getMinute();
            }
        }
        return minute;
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CycleViewHolder cycleViewHolder = (CycleViewHolder) holder;
        cycleViewHolder.timeView.setText(DateUtils.formatDate(histories.get(position).getTime()));
        cycleViewHolder.cycleView.setText(getTotalMinutes(position)+"");

        RelativeLayout.LayoutParams yellowParams = (RelativeLayout.LayoutParams) cycleViewHolder.histogram.getLayoutParams();
        if(getTotalMinutes(position)!=0){
            // The height is 80% of 230dp, scaled by total / maxValue. For example, if 230dp is
            // 690px, a total of 95 and a maxValue of 190 give 690 * 0.8 * 0.5 = 276px.
            yellowParams.height = (int) (SizeUtils.dp2px(230f) * 0.8 * getTotalMinutes(position) / (float) maxValue);
            // Non-zero rows set the drawable and the red text color; zero rows collapse the bar
            // and take the layout's white text back, also in a recycled holder.
            cycleViewHolder.histogram.setImageResource(R.drawable.histogram_red);
            cycleViewHolder.cycleView.setTextColor(context.getResources().getColor(R.color.color_FFB5A9));
        }else {
            yellowParams.height=0;
            cycleViewHolder.cycleView.setTextColor(context.getResources().getColor(R.color.white));
        }

        // Writing the params back is what applies the new height; changing the object alone does
        // not request a new layout.
        cycleViewHolder.histogram.setLayoutParams(yellowParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CycleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cycle_length, parent, false));
    }

    /**
     * Caches the bar image, date text and total text of one item_cycle_length row, so binding
     * avoids repeated findViewById.
     */
    public class CycleViewHolder extends RecyclerView.ViewHolder {

        public ImageView histogram;

        public TextView timeView;

        public TextView cycleView;

        public CycleViewHolder(View itemView) {
            super(itemView);
            RelativeLayout lengthLayout = itemView.findViewById(R.id.rl_item_length);
            histogram = itemView.findViewById(R.id.iv_item_histogram_yellow);
            timeView = itemView.findViewById(R.id.tv_item_histogram);
            cycleView = itemView.findViewById(R.id.tv_histogram_cycle);
        }
    }
}
