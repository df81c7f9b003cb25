/*
 * Shows one product code in a two-page swipeable view, with two clickable header layouts acting as
 * tabs above it. Callers open it through the static starters, which bundle the product code, the
 * starting page and a boolean flag. onCreate reads these back and closes the screen with a toast
 * if the code is empty; otherwise it wires the pager, its adapter, a page-change listener and the
 * header clicks. Both pages use the same fragment class and differ only in the integer argument
 * passed to it.
 */
package com.zenribex.perval.module.olstar;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.olstar.fragment.OLStarHomePickFragment2;
import com.zenribex.perval.util.IntentUtil;

public class OLStarHomePickActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {


    /**
     * Required: an empty or absent value ends the activity in onCreate before any view is bound.
     */
    private String prodCode;
    private int defaultPos;/*默认选中页*/
    private boolean isToka;

    public static void start(Context context, String prodCode, int defaultPos) {
        startWithToka(context, prodCode, defaultPos, false);
    }

    /**
     * The extra keys written here must match the ones read in onCreate; start always passes false
     * for the flag.
     */
    public static void startWithToka(Context context, String prodCode, int defaultPos, boolean isToka) {
        Bundle extras = new Bundle();
        extras.putString("prod_code", prodCode);
        extras.putInt("defaultPos", defaultPos);
        extras.putBoolean("isTOKA", isToka);
        IntentUtil.startActivity(context, OLStarHomePickActivity.class, extras);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.olstar_home_pick;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    private LinearLayout sellInfoLayout;
    private LinearLayout buyInfoLayout;

    private ViewPager viewPager;
    private HomePickPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            parseParams(extras, new PickExtrasFiller(this));
            if (extras.containsKey("prod_code")) {
                this.prodCode = extras.getString("prod_code");
            }
            if (extras.containsKey("defaultPos")) {
                this.defaultPos = extras.getInt("defaultPos");
            }
            if (extras.containsKey("isTOKA")) {
                this.isToka = extras.getBoolean("isTOKA");
            }
        }

        // Returning here matters because the layout fields stay null, so selectTab or onClick
        // would fail on them.
        if (TextUtils.isEmpty(this.prodCode)) {
            TaskUtil.showToast("参数错误", this);
            finish();
            return;
        }

        this.sellInfoLayout = (LinearLayout) findViewById(R.id.llSellInfo);
        this.buyInfoLayout = (LinearLayout) findViewById(R.id.llBuyInfo);

        this.viewPager = (ViewPager) findViewById(R.id.viewPager);

        this.sellInfoLayout.setOnClickListener(this);
        this.buyInfoLayout.setOnClickListener(this);

        this.pagerAdapter = new HomePickPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(new PickPageChangeListener(this));

        // The header highlight is set directly rather than waiting on a page-change callback, so
        // it matches the first page shown even when the pager reports no change.
        this.viewPager.setCurrentItem(this.defaultPos);
        selectTab(this.defaultPos);
    }

    /**
     * Position 0 highlights the sell header and 1 the buy header; any other value leaves both
     * headers as they were.
     */
    void selectTab(int position) {
        switch (position) {
            case 0:
                this.sellInfoLayout.setSelected(true);
                this.buyInfoLayout.setSelected(false);
                break;
            case 1:
                this.sellInfoLayout.setSelected(false);
                this.buyInfoLayout.setSelected(true);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("HomeDialogt", "onResume.........");
    }

    @Override
    public void onClick(View v) {
        // The guards skip a redundant request when the tapped header's page is already showing; a
        // real change scrolls with animation.
        switch (v.getId()) {
            case R.id.llSellInfo:
                if (this.viewPager.getCurrentItem() != 0) {
                    this.viewPager.setCurrentItem(0, true);
                }
                break;
            case R.id.llBuyInfo:
                if (this.viewPager.getCurrentItem() != 1) {
                    this.viewPager.setCurrentItem(1, true);
                }
                break;
        }
    }


    class HomePickPagerAdapter extends FragmentStatePagerAdapter {

        public HomePickPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            OLStarHomePickFragment2 fragment = null;
            switch (position) {
                case 0:
                    fragment = OLStarHomePickFragment2.newInstance(prodCode, -1, isToka);
                    break;
                case 1:
                    fragment = OLStarHomePickFragment2.newInstance(prodCode, 1, isToka);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged every existing page is
            // dropped and rebuilt through getItem.
            return -2;
        }
    }

}
