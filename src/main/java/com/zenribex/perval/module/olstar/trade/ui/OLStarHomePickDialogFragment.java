/*
 * Shows a bottom-anchored dialog with two tabs over a two-page ViewPager, where each page is an
 * OLStarHomePickFragment. newInstance packs the trade type, start page, product code and quote
 * into the arguments, and onCreate reads them back. onCreateView picks the tab labels and colours
 * from tradeOppType. onActivityCreated builds the pager from copies of the same arguments and
 * opens the page given by the type argument. Tab clicks move the pager, and page changes go to a
 * PickDialogPageListener built with this fragment.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import com.lorvario.http.util.TaskUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.module.olstar.entity.ContractQuote;
import com.zenribex.perval.module.olstar.fragment.OLStarHomePickFragment;
import com.zenribex.perval.module.olstar.fragment.PickPageCallback;

public class OLStarHomePickDialogFragment extends DialogFragment implements View.OnClickListener{
    private short tradeOppType;
    private short pageType;
    private String prodCode;
    private ContractQuote starProData;
    private ImageView closeImage;
    private ImageView arrowImage;
    private TextView sysOrderText;
    private TextView selfOrderText;
    LinearLayout sysOrderLayout;
    LinearLayout selfOrderLayout;
    private ViewPager viewPager;
    private HomePickPagerAdapter pagerAdapter;
    private TJRBaseToolBarActivity activity;
    private String toolBarTitle;
    /**
     * getItem reads this field each time it creates a page, so a value set after a page exists
     * reaches only pages created later.
     */
    private PickPageCallback pickListener;

    public void setPickListener(PickPageCallback pickListener) {
        this.pickListener = pickListener;
    }

    /**
     * The keys written here are the ones onCreate reads, and the whole bundle is also copied to
     * both pages. type doubles as the starting page index: 0 opens the first tab and 1 the second.
     */
    public static OLStarHomePickDialogFragment newInstance(short tradeOppType, short type, String prodCode, ContractQuote starProData){
        Bundle bundle = new Bundle();
        bundle.putShort("trade_opp_type",tradeOppType);
        bundle.putString("prod_code", prodCode);
        bundle.putShort("type", type);
        bundle.putSerializable("starProData", starProData);
        OLStarHomePickDialogFragment fragment = new OLStarHomePickDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is replaced.
        setStyle(0, R.style.dialog);
        TaskUtil.log(Log.VERBOSE, "OLStarHomePickDialogFragment                      ---> onCreate ");
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default. tradeOppType 0 then selects the second
        // label set, pageType 0 opens the first page, and activity stays null.
        if(bundle != null){
            tradeOppType = bundle.getShort("trade_opp_type");
            pageType = bundle.getShort("type");
            prodCode = bundle.getString("prod_code");
            starProData = (ContractQuote) bundle.getSerializable("starProData");
            // The host activity must be a TJRBaseToolBarActivity, or this cast throws
            // ClassCastException.
            activity = (TJRBaseToolBarActivity) getActivity();
            toolBarTitle = activity.getUserId2();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE, "OLStarHomePickDialogFragment                      ---> onCreateView ");
        View view = inflater.inflate(R.layout.olstar_home_fragment_list,container,false);
        closeImage = (ImageView) view.findViewById(R.id.ivClose);
        closeImage.setOnClickListener(this);
        sysOrderText = (TextView)view.findViewById(R.id.tvSysOrder);
        selfOrderText = (TextView) view.findViewById(R.id.tvSelfOrder);
        sysOrderLayout = (LinearLayout) view.findViewById(R.id.llSysOrder);
        selfOrderLayout = (LinearLayout) view.findViewById(R.id.llSelfOrder);
        arrowImage = (ImageView) view.findViewById(R.id.ivArrowRed);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        sysOrderLayout.setOnClickListener(this);
        selfOrderLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // Only tradeOppType 1 takes the first branch with the red arrow. Any other value, 0
        // included, takes the else branch, which also swaps the red and green bottom-line
        // backgrounds and text colours between the two tabs.
        if (tradeOppType == 1) {
            sysOrderText.setText("买卡");
            selfOrderText.setText("卖卡");
            arrowImage.setImageResource(R.drawable.ic_arrow_up_red);
            sysOrderLayout.setBackgroundResource(R.drawable.selector_rect_solid_white_bottomline_fe3f26);
            selfOrderLayout.setBackgroundResource(R.drawable.selector_rect_solid_white_bottomline_1ec590);
            sysOrderText.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.xml_indicator_order_buy_text_color));
            selfOrderText.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.xml_indicator_order_sell_text_color));
        } else {
            sysOrderText.setText("借卡");
            selfOrderText.setText("还卡");
            arrowImage.setImageResource(R.drawable.ic_arrow_up_blue);
            sysOrderLayout.setBackgroundResource(R.drawable.selector_rect_solid_white_bottomline_1ec590);
            selfOrderLayout.setBackgroundResource(R.drawable.selector_rect_solid_white_bottomline_fe3f26);
            sysOrderText.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.xml_indicator_order_sell_text_color));
            selfOrderText.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.xml_indicator_order_buy_text_color));
        }
        // The selected state drives the selector backgrounds and colour state lists set above. The
        // first tab starts selected before the pager exists.
        sysOrderLayout.setSelected(true);
        selfOrderLayout.setSelected(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onActivityCreated ");
        super.onActivityCreated(savedInstanceState);
        // Each page gets its own Bundle, so putting keys into one page's arguments leaves the
        // other page and this fragment's arguments unchanged.
        Bundle bundleSys = new Bundle();
        bundleSys.putAll(getArguments());

        Bundle bundleSelf = new Bundle();
        bundleSelf.putAll(getArguments());

        // The child fragment manager ties the page fragments to this dialog's lifecycle rather
        // than the activity's.
        pagerAdapter = new HomePickPagerAdapter(getChildFragmentManager(),bundleSys,bundleSelf);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PickDialogPageListener(this));
        // pageType is widened from short to int. ViewPager clamps values outside 0..1 to the
        // nearest page, so 5 opens page 1.
        viewPager.setCurrentItem(pageType);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("HomeDialogt", "onResume.........");
    }
    @Override
    public void onStart() {
        TaskUtil.log(Log.VERBOSE, "OLStarHomePickDialogFragment                      ---> onStart ");
        super.onStart();
        // The dialog's window exists only once the dialog has been created, which is why this runs
        // in onStart after super. It pins the window to the bottom edge at full width, with the
        // height wrapped to the content.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity= Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.llSysOrder:
                // The guard skips a smooth scroll when the tapped tab's page is already showing.
                // The same applies to the second tab below.
                if (viewPager.getCurrentItem() != 0)
                    viewPager.setCurrentItem(0, true);
                break;
            case R.id.llSelfOrder:
                if (viewPager.getCurrentItem() != 1)
                    viewPager.setCurrentItem(1, true);
                break;
        }
    }

    /**
     * FragmentStatePagerAdapter saves and destroys off-screen pages. getItem can therefore run
     * again for a position, each time building a fresh page with the current pickListener.
     */
    class HomePickPagerAdapter extends FragmentStatePagerAdapter {
        Bundle firstArgs, secondArgs;
        public HomePickPagerAdapter(FragmentManager fm, Bundle firstArgs, Bundle secondArgs) {
            super(fm);
            this.firstArgs = firstArgs;
            this.secondArgs = secondArgs;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Any position other than 0 or 1 yields null. getCount keeps the pager from asking for
            // such positions.
            switch (position){
                case 0:
                    // The short argument is the page index and matches the pager position.
                    fragment = OLStarHomePickFragment.newInstance(firstArgs, (short) 0, pickListener);
                    break;
                case 1:
                    fragment = OLStarHomePickFragment.newInstance(secondArgs, (short) 1, pickListener);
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
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page instead of
            // keeping the existing ones.
            return POSITION_NONE;
        }
    }
}
