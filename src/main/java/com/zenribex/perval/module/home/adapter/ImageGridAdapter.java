/*
 * Feeds a list of image URLs into grid cells. Each cell is loaded by ImageDisplayHelper, given a
 * placeholder icon and a 4dp value converted to pixels. setUrls replaces the list and refreshes
 * the grid. Each bind attaches an ImageItemClickListener that reaches back through the holder to
 * this adapter's listener field when a tap happens, so the listener may be set or changed after
 * the cells are bound.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.ViewInflater;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Package-visible so ImageItemClickListener can read it at click time. When it is null, taps
     * do nothing.
     */
    OnImageClickListener listener;
    private Context context;
    private ImageDisplayHelper imageLoader;
    private List<String> urls;

    public ImageGridAdapter(Context context) {
        imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns 0 until setUrls supplies a list, so the grid starts empty.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return getUrl(position);
    }

    public String getUrl(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list is replaced.
        return position;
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
        holder.bind(position);
        return convertView;
    }

    public void setUrls(List<String> urls) {
        // The list reference is stored as given. Later changes to it reach the grid only after
        // another notifyDataSetChanged.
        this.urls = urls;
        notifyDataSetChanged();
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    class ImageViewHolder {
        // Enclosing adapter, reached by the item click listener
        final ImageGridAdapter adapter = ImageGridAdapter.this;

        ImageView image;

        public ImageViewHolder(View rootView) {
            image = (ImageView) rootView.findViewById(R.id.ivImg);
        }

        public void bind(int pos) {
            String url = getUrl(pos);
            imageLoader.displayPlain(getUrl(pos), image);
            // A new listener is made on every bind so that a recycled cell always reports its
            // current URL and position.
            image.setOnClickListener(new ImageItemClickListener(this, url, pos));
        }
    }

    public interface OnImageClickListener {
        void onImageClick(String url, int pos);
    }
}
