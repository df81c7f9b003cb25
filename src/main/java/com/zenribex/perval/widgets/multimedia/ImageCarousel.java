/*
 * Shows a list of image URLs in a pager with a "current/total" indicator. setImages is the entry
 * point: it skips a repeated json payload, and otherwise stores the list and hands it to
 * ImagePagerAdapter, which builds a center-cropped ImageView for each URL directly in the
 * container. CarouselPageListener updates the indicator on swipes. The page for each non-empty URL
 * gets an ImageClickListener that opens the full-screen viewer at that index. indicatorText and
 * imageUrls, plus the adapter's context and list, are package-private for those classes.
 */
package com.zenribex.perval.widgets.multimedia;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.util.DensityUtil;

import java.util.ArrayList;

/**
 * Vp图片轮播
 */
public class ImageCarousel {
    private BaseBarActivity activity;
    private View rootView;
    private ViewPager viewPager;
    TextView indicatorText;
    private ImagePagerAdapter adapter;
    private ImageView shadowView;
    ArrayList<String> imageUrls;
    private String json;

    public ImageCarousel(BaseBarActivity activity) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.common_viewpager_with_num_indicator, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        indicatorText = (TextView) rootView.findViewById(R.id.tvNumIndicate);
        adapter = new ImagePagerAdapter(activity);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new CarouselPageListener(this));
        shadowView = (ImageView) rootView.findViewById(R.id.shadow);
        // Starts as an empty list rather than null until setImages supplies one.
        imageUrls = new ArrayList<>();
    }

    /**
     * 隐藏阴影
     */
    public void hideShadow() {
        if (shadowView != null) {
            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部角标图片对应的Margin
     * @param bottomMargin dp
     */
    public void setIndicatorBottomMargin(int bottomMargin) {
        if (indicatorText != null) {
            // The cast requires the indicator's parent in the layout to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorText.getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(activity, bottomMargin);
        }
    }

    public void setImages(ArrayList<String> imageUrls, String json) {
        Log.d("card", "imageList:" + imageUrls);
        Log.d("card", "json:" + json);
        // Null input hides the indicator and leaves the current images in place.
        if (json == null || imageUrls == null) {
            indicatorText.setVisibility(View.GONE);
            return;
        }
        // The json string is the change key; the same string as last time leaves the pager
        // untouched, even if the list object differs.
        if (!json.equals(this.json)) {
            if (imageUrls.size() == 0) {
                indicatorText.setVisibility(View.GONE);
            } else {
                // The indicator resets to the first page, e.g. "1/3" for three images.
                indicatorText.setText("1/" + imageUrls.size());
                indicatorText.setVisibility(View.VISIBLE);
            }
            this.json = json;
            this.imageUrls = imageUrls;
            adapter.setImageUrls(imageUrls);
        }
    }

    public View getView(){
        return rootView;
    }

    /**
     * 内部类  图片适配器
     */
    class ImagePagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<String> imageUrls;
        private ImageDisplayHelper imageLoader;

        public ImagePagerAdapter(Context context) {
            this.context = context;
            imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic);
        }

        public void setImageUrls(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView done in createPage.
            container.removeView((View) object);
        }

        public View createPage(ViewGroup group, int position) {
            View view = null;
            if (imageUrls != null && imageUrls.size() > 0) {
                final String url = imageUrls.get(position);
                view = new ImageView(context);
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                // An empty URL still yields a blank page that is added to the container, but no
                // image is loaded and taps do nothing.
                if (!TextUtils.isEmpty(url)) {
                    imageLoader.displayPlain(url, (ImageView) view);
                    // The position is kept so the viewer opens on the tapped image.
                    view.setOnClickListener(new ImageClickListener(this, url, position));
                }
                group.addView(view);
            }
            return view != null ? view : null;
        }
    }
}
