/*
 * Builds one news list out of three row kinds chosen by each entry's itemType, so news items,
 * category headers and divider lines all come from a single data list in display order. getView
 * picks the layout for the row's type, stores a holder in the tag for items and headers, and binds
 * only the holder it obtained. Divider rows carry no data. The pinned-section list asks a() which
 * types to pin. The view-type count and type lookup let ListView hand a recycled view only to rows
 * of the same kind.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ui.PinnedSectionListView;
import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.NewsEntity;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.ViewInflater;

/**
 * News list with three row types taken from NewsEntity.itemType: 0 is a news item, 1 a section
 * header, 2 a divider line.
 */
public class NewsSectionAdapter extends HttpListAdapter<NewsEntity> implements PinnedSectionListView.b {

    private Context context;

    public NewsSectionAdapter(Context context) {
        super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
        this.context = context;
    }

    // Section rows (view type 1) stay pinned
    @Override
    public boolean a(int viewType) {
        return viewType == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // itemType must be 0, 1 or 2. ListView requires every type to be below
        // getViewTypeCount.
        return getItemAt(position).itemType;
    }

    @Override
    public int getViewTypeCount() {
        // The types are 0, 1 and 2. Adding a kind means raising this count and adding a layout
        // branch in getView.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both holders start as null so that only the holder matching this row's type is bound at
        // the end.
        NewsItemViewHolder newsHolder = null;
        SectionViewHolder sectionHolder = null;
        // The type is read first because ListView passes back only a convertView that was made for
        // the same view type.
        int viewType = getItemViewType(position);
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    convertView = ViewInflater.inflate(context, R.layout.home_news_item);
                    newsHolder = new NewsItemViewHolder(convertView);
                    convertView.setTag(newsHolder);
                    break;
                case 1: {
                    convertView = ViewInflater.inflate(context, R.layout.home_news_item_section);
                    sectionHolder = new SectionViewHolder(convertView);
                    convertView.setTag(sectionHolder);
                }
                break;
                // Divider rows are inflated without a holder or tag, since nothing in them changes
                // from one position to the next.
                case 2: {
                    convertView = ViewInflater.inflate(context, R.layout.home_news_item_line);
                }
                break;
            }
        } else {
            // A recycled divider needs no work, so type 2 has no case here.
            switch (viewType) {
                case 0:
                    newsHolder = (NewsItemViewHolder) convertView.getTag();
                    break;
                case 1: {
                    sectionHolder = (SectionViewHolder) convertView.getTag();
                }
                break;
            }

        }
        // For a divider both holders stay null, and the view is returned just as it was inflated.
        if (newsHolder != null) {
            newsHolder.bind(position);
        }
        if (sectionHolder != null) {
            sectionHolder.bind(position);
        }
        return convertView;
    }

    public class NewsItemViewHolder {
        ImageView logo;

        TextView title;

        TextView time;

        public NewsItemViewHolder(View rootView) {
            title = (TextView) rootView.findViewById(R.id.tvTitle);
            time = (TextView) rootView.findViewById(R.id.tvTime);
            logo = (ImageView) rootView.findViewById(R.id.ivNewsLogo);
        }

        public void bind(int pos) {
            NewsEntity entity = getItemAt(pos);
            title.setText(entity.title);
            // createTime is reformatted to year, month, day, hour and minute, as in NewsAdapter.
            time.setText(DateUtil2.reformatCompactTime(entity.createTime, "yyyy-MM-dd HH:mm"));
            displayImage(entity.logo, logo);
        }
    }

    public class SectionViewHolder {
        TextView categoryName;

        public SectionViewHolder(View rootView) {
            categoryName = (TextView) rootView.findViewById(R.id.tvCategoryName);
        }

        public void bind(int pos) {
            NewsEntity entity = getItemAt(pos);
            // Headers show only their entry's category name. The title, time and logo are not
            // used.
            categoryName.setText(entity.categoryName);
        }
    }

}
