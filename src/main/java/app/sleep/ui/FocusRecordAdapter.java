/*
 * Lists NormalBean focus records, one row per item. Each row shows an icon and a title chosen by
 * the item's type, plus its hour and minute values as plain numbers. setItems swaps the whole list
 * and redraws every row. Binding reaches the holder's views through static getters on
 * FocusViewHolder, which return its fields directly.
 */
package app.sleep.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.NormalBean;

import java.util.List;

public class FocusRecordAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<NormalBean> items;

    public FocusRecordAdapter(Context context, List<NormalBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Stores the given list reference and redraws all rows; a null list would throw at the next
     * getItemCount.
     */
    public void setItems(List<NormalBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Types 0 to 4 pick the work, study, phone, exercise and question resources. Any other
        // value, negatives included, falls to the meditation branch, so an unknown type still
        // renders. Every branch sets both the icon and the title, so a recycled holder never keeps
        // the previous row's pair.
        if (items.get(position).getType() == 0) {
            FocusViewHolder.getStatusIcon((FocusViewHolder) holder)
                    .setImageResource(R.mipmap.icon_data_focus_work);
            FocusViewHolder.getTitleView((FocusViewHolder) holder)
                    .setText(context.getResources().getString(R.string.focus_work));
        } else if(items.get(position).getType() == 1) {
            FocusViewHolder.getStatusIcon((FocusViewHolder) holder)
                    .setImageResource(R.mipmap.icon_data_study);
            FocusViewHolder.getTitleView((FocusViewHolder) holder)
                    .setText(context.getResources().getString(R.string.study));
        }  else if(items.get(position).getType() == 2) {
            FocusViewHolder.getStatusIcon((FocusViewHolder) holder)
                    .setImageResource(R.mipmap.icon_data_phone);
            FocusViewHolder.getTitleView((FocusViewHolder) holder)
                    .setText(context.getResources().getString(R.string.disable_phone));
        }  else if(items.get(position).getType() == 3) {
            FocusViewHolder.getStatusIcon((FocusViewHolder) holder)
                    .setImageResource(R.mipmap.icon_data_exercise);
            FocusViewHolder.getTitleView((FocusViewHolder) holder)
                    .setText(context.getResources().getString(R.string.exercise));
        } else if(items.get(position).getType() == 4) {
            FocusViewHolder.getStatusIcon((FocusViewHolder) holder)
                    .setImageResource(R.mipmap.icon_data_question);
            FocusViewHolder.getTitleView((FocusViewHolder) holder)
                    .setText(context.getResources().getString(R.string.brush_question));
        } else  {
            FocusViewHolder.getStatusIcon((FocusViewHolder) holder)
                    .setImageResource(R.mipmap.icon_data_meditation);
            FocusViewHolder.getTitleView((FocusViewHolder) holder)
                    .setText(context.getResources().getString(R.string.meditation));
        }
        // Hour and minute are shown unpadded: 1 hour 5 minutes shows "1" and "5", not "05".
        FocusViewHolder.getHourView((FocusViewHolder) holder)
                .setText(String.valueOf(items.get(position).getHour()));
        FocusViewHolder.getMinuteView((FocusViewHolder) holder)
                .setText(String.valueOf(items.get(position).getMinute()));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context; attachToRoot is false because RecyclerView attaches
        // the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_focus, parent, false);
        return new FocusViewHolder(view);
    }


    /**
     * Looks up the four row views once at creation, so each bind only sets their contents.
     */
    public static class FocusViewHolder extends RecyclerView.ViewHolder {

        public ImageView statusIcon;
        public TextView titleView;
        public TextView hourView;
        public TextView minuteView;

        public FocusViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.iv_item_focus_status);
            titleView = itemView.findViewById(R.id.tv_item_focus_title);
            hourView = itemView.findViewById(R.id.tv_item_focus_hour);
            minuteView = itemView.findViewById(R.id.tv_item_focus_minute);
        }

        /**
         * Static accessors return the holder's fields as they are, with no checks; passing a null
         * holder throws.
         */
        public static ImageView getStatusIcon(FocusViewHolder focusViewHolder) {
            return focusViewHolder.statusIcon;
        }

        public static TextView getTitleView(FocusViewHolder focusViewHolder) {
            return focusViewHolder.titleView;
        }

        public static TextView getHourView(FocusViewHolder focusViewHolder) {
            return focusViewHolder.hourView;
        }

        public static TextView getMinuteView(FocusViewHolder focusViewHolder) {
            return focusViewHolder.minuteView;
        }
    }
}
