/*
 * Renders HomeBanner tracks. Each row shows a cover loaded through ImageLoader, a title, a lock
 * icon and a highlight for the track that DateUtils reports as current. The lock icon is hidden
 * for every row when DateUtils.isVip() is true, and otherwise only on the first row. A tap passes
 * the row position to an OnLabelSelectedListener. The adapter changes none of its own state on
 * click, so moving the highlight needs setBanners or another notify from the caller.
 */
package app.sleep.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.HomeBanner;

import app.focus.callback.OnLabelSelectedListener;
import app.image.loader.ImageLoader;
import app.util.DateUtils;

import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<HomeBanner> banners;

    public OnLabelSelectedListener listener;

    public MusicAdapter(Context context, List<HomeBanner> banners, OnLabelSelectedListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    /**
     * Stores the given list reference and rebinds all rows; a null list would throw at the next
     * getItemCount.
     */
    public void setBanners(List<HomeBanner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return  banners.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImageLoader.with(context)
                .load(banners.get(position).getResSrc())
                .into(((MusicViewHolder) holder).cover);

        ((MusicViewHolder) holder).titleView.setText(banners.get(position).getTitle());

        // Every branch sets the lock icon's visibility explicitly, so a recycled holder cannot
        // carry over the previous row's state. For a non-VIP user, position 0 is hidden and
        // positions 1, 2 and later are visible.
        if (DateUtils.isVip()) {
            ((MusicViewHolder) holder).unlockIcon.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                ((MusicViewHolder) holder).unlockIcon.setVisibility(View.GONE);
            } else {

                ((MusicViewHolder) holder).unlockIcon.setVisibility(View.VISIBLE);

            }
        }

        // The current track (DateUtils.getCurrentMusic) is matched by title, so banners sharing a
        // title are all highlighted. Titles must be non-null.
        HomeBanner current = DateUtils.getCurrentMusic();
        // A highlighted row gets the accent color on both its container and its title strip. Other
        // rows reset the container to transparent and the title strip to black_40, which undoes a
        // highlight left in a recycled holder.
        if(current != null && banners.get(position).getTitle().equals(current.getTitle())){
            ((MusicViewHolder) holder).container.setBackgroundColor(ContextCompat.getColor(context, R.color.color_8A80F7));
            MusicViewHolder.getTitleLayout((MusicViewHolder) holder).setBackgroundColor(ContextCompat.getColor(context, R.color.color_8A80F7));
        }else {
            ((MusicViewHolder) holder).container.setBackgroundColor(Color.TRANSPARENT);
            MusicViewHolder.getTitleLayout((MusicViewHolder) holder).setBackgroundColor(ContextCompat.getColor(context, R.color.black_40));
        }

        ((MusicViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(MusicAdapter.this).onLabelSelected(position);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent , false));
    }

    /**
     * Caches the container, cover, lock icon, title text and title strip of one item_music row.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container;
        public ImageView cover;
        public ImageView unlockIcon;
        public TextView titleView;

        public LinearLayout titleLayout;
        public MusicViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.csl_item_music);
            cover = itemView.findViewById(R.id.iv_pro_item);
            unlockIcon = itemView.findViewById(R.id.iv_is_unlock);
            titleView = itemView.findViewById(R.id.tv_music_title);
            titleLayout=itemView.findViewById(R.id.ll_music_title);
        }

        public static LinearLayout getTitleLayout(MusicViewHolder musicViewHolder){
            return musicViewHolder.titleLayout;
        }
    }

    /**
     * Returns the listener field as it is, with no null check.
     */
    public static OnLabelSelectedListener getListener(MusicAdapter musicAdapter) {
        return musicAdapter.listener;
    }
}
