/*
 * Presents a ProBean list as an endless carousel. getItemCount reports Integer.MAX_VALUE, and each
 * position wraps onto the list with position % size. Each page shows the bean's title, an image
 * loaded through ImageLoader and a fixed content image chosen by the wrapped index. The list must
 * be non-empty, since an empty list makes the modulo divide by zero.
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
import com.vr9.cv62.tvl.bean.ProBean;

import app.image.loader.ImageLoader;

import java.util.List;

public class ProAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ProBean> beans;

    public ProAdapter(Context context, List<ProBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        // Reports the largest int so the pages never reach an end; onBindViewHolder wraps each
        // position back into the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Wraps the position onto the list: with 4 beans, position 9 maps to 9 % 4 = 1, the second
        // bean.
        final ProBean bean = beans.get(position % beans.size());
        ProViewHolder proViewHolder = (ProViewHolder) holder;
        proViewHolder.title.setText(bean.getTitle());

        // Only the image load is skipped when context is null; the title has already been set.
        if (context != null) {
            ImageLoader.with(context)
                    .load(bean.getSrc())
                    .into(proViewHolder.image);
        }
        // The content image follows the wrapped index, like the bean.
        int index = position % beans.size();
        // Only indices 0 to 3 set a content image. With more than four beans, later indices keep
        // whatever image the recycled holder last showed.
        if (index == 0) {
            proViewHolder.contentImage.setImageResource(R.mipmap.icon_clean_ad);
        } else if (1 == index) {
            proViewHolder.contentImage.setImageResource(R.mipmap.icon_unlock_music);
        } else if (2 == index) {
            proViewHolder.contentImage.setImageResource(R.mipmap.icon_all_history);
        } else if (3 == index) {
            proViewHolder.contentImage.setImageResource(R.mipmap.icon_new_function);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pro_vp, parent, false);
        return new ProViewHolder(view);
    }

    /**
     * Caches the image, title and content image of one layout_pro_vp page; the static getters
     * return them with no checks.
     */
    public static class ProViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public ImageView contentImage;

        public ProViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pro_item);
            contentImage = itemView.findViewById(R.id.tv_pro_content);
            title = itemView.findViewById(R.id.tv_pro_title);
        }

        public static TextView getTitle(ProViewHolder proViewHolder) {
            return proViewHolder.title;
        }

        public static ImageView getImage(ProViewHolder proViewHolder) {
            return proViewHolder.image;
        }

        public static ImageView getContentImage(ProViewHolder proViewHolder) {
            return proViewHolder.contentImage;
        }
    }
}
