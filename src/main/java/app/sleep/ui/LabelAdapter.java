/*
 * Shows a selectable list of LabelInfo labels, each with an icon, a title and a background that
 * reflects its select flag. Tapping a row clears every flag through resetSelection and
 * deselectAll, sets the tapped label, redraws the whole list and then reports the position to the
 * OnLabelSelectedListener. Selection lives in the LabelInfo objects themselves, so the caller's
 * list is changed in place and the listener sees the new state. Selected rows swap the label's own
 * icon for a highlighted one chosen by position.
 */
package app.sleep.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.LabelInfo;

import app.focus.callback.OnLabelSelectedListener;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<LabelInfo> labels;

    /**
     * Called after each tap with the tapped adapter position; it must be non-null or the click
     * throws.
     */
    public OnLabelSelectedListener listener;

    public LabelAdapter(Context context, List<LabelInfo> labels, OnLabelSelectedListener listener) {
        this.context = context;
        this.labels = labels;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The label's own icon is set first, so an unselected row, including a recycled one that
        // was selected before, shows it. The selected branch below then overrides it.
        LabelViewHolder.getIcon((LabelViewHolder) holder).setImageResource(labels.get(position).getSrc());
        LabelViewHolder.getNameView((LabelViewHolder) holder).setText(labels.get(position).getTitle());
        if (labels.get(position).isSelect()) {
            LabelViewHolder.getContainer((LabelViewHolder) holder).setBackgroundResource(R.drawable.bg_purple_conner_24);
            LabelViewHolder.getNameView((LabelViewHolder) holder).setTextColor(Color.WHITE);
            // The highlighted icon depends on the position, not on the label's data. Positions 0
            // to 4 have fixed icons and every later position shares one, so the icons only match
            // their labels while the labels keep this order.
            if (position == 0) {
                LabelViewHolder.getIcon((LabelViewHolder) holder).setImageResource(R.mipmap.icon_meditation_s);
            } else if (position == 1) {
                LabelViewHolder.getIcon((LabelViewHolder) holder).setImageResource(R.mipmap.icon_study_s);
            } else if(position == 2) {
                LabelViewHolder.getIcon((LabelViewHolder) holder).setImageResource(R.mipmap.icon_disabel_phone_s);
            } else if(position == 3) {
                LabelViewHolder.getIcon((LabelViewHolder) holder).setImageResource(R.mipmap.icon_exercise_s);
            }  else if(position == 4) {
                LabelViewHolder.getIcon((LabelViewHolder) holder).setImageResource(R.mipmap.icon_brush_question_s);
            }  else {
                LabelViewHolder.getIcon((LabelViewHolder) holder).setImageResource(R.mipmap.icon_label_meditation_s);
            }
        } else {
            LabelViewHolder.getContainer((LabelViewHolder) holder).setBackgroundResource(R.drawable.bg_label_corner_24);
            LabelViewHolder.getNameView((LabelViewHolder) holder).setTextColor(ContextCompat.getColor(context,R.color.color_4B4A63));
        }

        // The click handler is replaced on every bind and captures that bind's position. Each
        // click ends with notifyDataSetChanged, which rebinds every row with a fresh position.
        LabelViewHolder.getContainer((LabelViewHolder) holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first leaves exactly one label selected after the click. The redraw is
                // requested before the listener runs, so the listener already sees the updated
                // flags.
                resetSelection(LabelAdapter.this);
                labels.get(position).setSelect(true);
                notifyDataSetChanged();
                listener.onLabelSelected(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false);
        return new LabelViewHolder(view);
    }

    /**
     * 全部置未选中
     */
    public final void deselectAll() {
        for (int i = 0; i < labels.size(); i++) {
            labels.get(i).setSelect(false);
        }
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView nameView;
        public ConstraintLayout container;

        public LabelViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_label);
            nameView = itemView.findViewById(R.id.tv_label_name);
            container = itemView.findViewById(R.id.csl_item_search);
        }


        public static ImageView getIcon(LabelViewHolder labelViewHolder) {
            return labelViewHolder.icon;
        }

        public static TextView getNameView(LabelViewHolder labelViewHolder) {
            return labelViewHolder.nameView;
        }

        public static ConstraintLayout getContainer(LabelViewHolder labelViewHolder) {
            return labelViewHolder.container;
        }
    }

    /**
     * Static helpers that forward to the instance; getLabels returns the live list as a raw List,
     * not a copy.
     */
    public static void resetSelection(LabelAdapter labelAdapter) {
        labelAdapter.deselectAll();
    }

    public static List getLabels(LabelAdapter labelAdapter) {
        return labelAdapter.labels;
    }

    public static OnLabelSelectedListener getListener(LabelAdapter labelAdapter) {
        return labelAdapter.listener;
    }
}
