/*
 * Lists news items. Each row has a title, a creation time cut to the minute, and a logo loaded by
 * HttpListAdapter's displayImage, which is given a placeholder and a 4dp value converted to
 * pixels. getView inflates home_news_item only when no recycled view is offered and keeps a
 * NewsViewHolder in its tag. Later calls only rebind the fields for the new position.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.NewsEntity;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.ViewInflater;

public class NewsAdapter extends HttpListAdapter<NewsEntity> {

    private Context context;

    public NewsAdapter(Context context) {
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        if (convertView == null) {
            // There is only one layout, so any recycled view can serve any position.
            convertView = ViewInflater.inflate(context, R.layout.home_news_item);
            holder = new NewsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    class NewsViewHolder {
        ImageView logo;

        TextView title;

        TextView time;

        public NewsViewHolder(View rootView) {
            title = (TextView) rootView.findViewById(R.id.tvTitle);
            time = (TextView) rootView.findViewById(R.id.tvTime);
            logo = (ImageView) rootView.findViewById(R.id.ivNewsLogo);
        }

        public void bind(int pos) {
            // getItemAt reads the adapter's own list, so pos must be within its current size.
            NewsEntity entity = getItemAt(pos);
            title.setText(entity.title);
            // createTime is shown to the minute, for example "yyyy-MM-dd HH:mm".
            time.setText(DateUtil2.reformatCompactTime(entity.createTime, "yyyy-MM-dd HH:mm"));
            displayImage(entity.logo, logo);
        }
    }
}
