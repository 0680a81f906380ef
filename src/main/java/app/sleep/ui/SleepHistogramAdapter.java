/*
 * Draws a bar chart of SleepInfo records. Each row shows a date taken from the record's end time,
 * a number, and a bar scaled against maxValue. displayMode 0 measures hours, as hour plus minute /
 * 60, with protein-styled bars; any other mode uses the minute field alone with tanshui-styled
 * bars. Rows use the item_cycle_length layout and the same view ids as the cycle-length chart.
 */
package app.sleep.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.SleepInfo;

import app.util.DateUtils;

import java.util.List;

public class SleepHistogramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //display_mode
    //0:小时
    //1:分钟
    public int displayMode;
    /**
     * The duration that maps to the tallest bar, in the unit that displayMode selects; it must be
     * positive for the heights to stay in range.
     */
    public float maxValue;

    public List<SleepInfo> sleepInfos;

    public Context context;
    public SleepHistogramAdapter(Context context, List<SleepInfo> sleepInfos, float maxValue, int displayMode) {
        this.context=context;
        this.sleepInfos = sleepInfos;
        this.maxValue = maxValue;
        this.displayMode = displayMode;
    }

    /**
     * In mode 0, returns hours as a float: 7 h 30 m gives 7 + 30 / 60 = 7.5. The cast makes the
     * division run in floating point, so the minutes are not lost. In any other mode it returns
     * the minute field alone, 30 here.
     */
    public final float getDuration(int pos){

        if(displayMode==0){
            return sleepInfos.get(pos).getHour()+(float) sleepInfos.get(pos).getMinute()/60;
        }else {
            return sleepInfos.get(pos).getMinute();

        }
    }

    @Override
    public int getItemCount() {
        return sleepInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HistogramViewHolder histogramViewHolder = (HistogramViewHolder) holder;
        histogramViewHolder.timeView.setText(DateUtils.formatDate(DateUtils.formatDate(sleepInfos.get(position).getEndTime())));
        // Mode 0 shows whole hours only, so 7 h 30 m shows "7" while the bar uses 7.5.
        histogramViewHolder.cycleView.setText(displayMode==0?sleepInfos.get(position).getHour()+"":sleepInfos.get(position).getMinute()+"");

        RelativeLayout.LayoutParams yellowParams = (RelativeLayout.LayoutParams) histogramViewHolder.histogram.getLayoutParams();
        if(getDuration(position)!=0){
            // If 230dp is 690px, a duration of 7.5 and a maxValue of 10 give 690 * 0.8 * 0.75 =
            // 414px.
            yellowParams.height = (int) (SizeUtils.dp2px(230f) * 0.8 * getDuration(position) / maxValue);
            if (displayMode == 0) {
                histogramViewHolder.histogram.setImageResource(R.drawable.histogram_protein);
                histogramViewHolder.cycleView.setTextColor(context.getResources().getColor(R.color.color_8A80F7));
            } else {
                histogramViewHolder.histogram.setImageResource(R.drawable.histogram_tanshui);
                histogramViewHolder.cycleView.setTextColor(context.getResources().getColor(R.color.color_FFCE73));

            }
        }else {
            // Zero rows collapse the bar but leave the image and text color as a recycled holder
            // last set them.
            yellowParams.height=0;
        }

        // Writing the params back is what applies the new height.
        histogramViewHolder.histogram.setLayoutParams(yellowParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistogramViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cycle_length, parent, false));
    }

    public class HistogramViewHolder extends RecyclerView.ViewHolder {

        public ImageView histogram;

        public TextView timeView;

        public TextView cycleView;

        public HistogramViewHolder(View itemView) {
            super(itemView);
            RelativeLayout lengthLayout = itemView.findViewById(R.id.rl_item_length);
            histogram = itemView.findViewById(R.id.iv_item_histogram_yellow);
            timeView = itemView.findViewById(R.id.tv_item_histogram);
            cycleView = itemView.findViewById(R.id.tv_histogram_cycle);
        }
    }
}
