/*
 * RecyclerView adapter for a list of ring choices. Each row shows a RingBean's title with a
 * selected or unselected mark, and a tap on the row passes its current position to the
 * OnRingClickListener. The adapter holds the caller's list itself rather than a copy, so item
 * count and row contents follow whatever that list holds when RecyclerView asks.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.RingBean;

import java.util.List;

public class CallRingAdapter extends RecyclerView.Adapter<CallRingAdapter.ViewHolder> {
    public List<RingBean> ringBeans;
    public OnRingClickListener listener;

    public CallRingAdapter(List<RingBean> ringBeans, OnRingClickListener listener) {
        this.ringBeans = ringBeans;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RingBean ringBean = ringBeans.get(position);
        holder.tvRingTitle.setText(ringBean.title);
        // Both branches set an image, so a recycled row never keeps the mark from the item it
        // showed before.
        if (ringBean.isSelect) {
            holder.ivSelect.setImageResource(R.mipmap.ic_select_s_blue);
        } else {
            holder.ivSelect.setImageResource(R.mipmap.ic_select_n);
        }
        // The position is read at click time with getAdapterPosition rather than the position
        // argument, so a row that moved since binding reports where it is now; a row being removed
        // can report NO_POSITION, which is -1.
        holder.lnRootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return ringBeans.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false applies its layout params while leaving the attaching to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_ring, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;
        @BindView(R.id.tvRingTitle)
        public TextView tvRingTitle;
        @BindView(R.id.lnRootView)
        public FrameLayout lnRootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRingClickListener {
        void onItemClick(int position);
    }
}
