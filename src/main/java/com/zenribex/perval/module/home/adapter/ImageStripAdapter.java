/*
 * Adapts a list of image URL strings into reusable image cells for an adapter view, keeping each
 * cell's ImageView in a holder stored as the view's tag. setItems keeps the caller's list and,
 * when it holds exactly four entries, inserts the marker string "empty" at index 2 of that same
 * list. The marker cell is filled with a solid color instead of a loaded image. Each bind attaches
 * a PositionClickListener carrying the holder, URL and shown position, and toRealPosition maps a
 * shown position back past the marker.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.ViewInflater;

import java.util.List;

public class ImageStripAdapter extends BaseAdapter {

    private Context context;
    private ImageDisplayHelper imageLoader;
    private List<String> items;
    OnImageClickListener listener;

    @Override
    public Object getItem(int position) {
        // Returns the raw entry, which may be the "empty" marker rather than a URL.
        return getItemUrl(position);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public String getItemUrl(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setItems(List<String> list) {
        this.items = list;
        // The list is changed in place, so it must be mutable and the caller sees the extra entry:
        // [a,b,c,d] becomes [a,b,"empty",c,d]. A list that already has five entries gets no second
        // marker, and a null list throws here.
        if (list.size() == 4){
            list.add(2,"empty");
        }
        this.notifyDataSetChanged();
    }


    public ImageStripAdapter(Context context) {
        imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
        this.context = context;

    }

    @Override
    public int getCount() {
        // Zero until setItems is first called.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(context, R.layout.dynmic_img_item);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        holder.bindImage(position);
        return convertView;
    }

    class ImageViewHolder   {
        final ImageStripAdapter adapter = ImageStripAdapter.this;
        ImageView imageView;

        public ImageViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.ivImg);
        }

        public void bindImage(int position) {
            String imgurl = ImageStripAdapter.this.getItemUrl(position);
            if ("empty".equals(imgurl)){
                imageView.setImageDrawable(new ColorDrawable(ContextCompat.getColor(ImageStripAdapter.this.context,R.color.c232323)));
            } else {
                ImageStripAdapter.this.imageLoader.displayPlain(ImageStripAdapter.this.getItemUrl(position), imageView);
            }
            // A new listener is set on every bind, so a recycled cell reports its current URL and
            // position, not those from its earlier use.
            imageView.setOnClickListener(new PositionClickListener(this, imgurl, position));
        }

        // Maps a displayed position back to the original list, skipping the inserted "empty" placeholder.
        public int toRealPosition(int position){
            int size = ImageStripAdapter.this.items.size();
            int insertIndex = -1;
            for (int i = 0;i < size;i++){
                if ("empty".equals(items.get(i))){
                    insertIndex = i;
                    break;
                }
            }

            // With [a,b,"empty",c,d] the marker is at 2, so shown position 3 gives 2 and 4 gives
            // 3. Positions 0, 1 and the marker's own 2 pass through unchanged, and with no marker
            // every position is returned as is.
            if (insertIndex != -1){
                if (position > insertIndex){
                    position = position - 1;
                }
            }
            return position;
        }
    }

    public interface OnImageClickListener {
        void onImageClick(String url, int position);
    }
}
