/*
 * Shows a dialog pinned to the bottom of the screen, with two tab headers over a two-page
 * ViewPager whose pages are both OLStarHomeBuyFragment, built from copies of this dialog's
 * arguments. newInstance packs the product code, prices, quote, start page and help URL into the
 * arguments. onCreate validates them and builds the title, and onCreateView wires and labels the
 * tabs by trade type. onActivityCreated then attaches the pager adapter and page listener, and
 * onStart sizes the window. Tab clicks switch pages, and refreshBuyFragment pushes new quote data
 * into the page currently shown.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.olstar.entity.ContractQuote;
import com.zenribex.perval.module.olstar.fragment.OLStarHomeBuyFragment;
import com.zenribex.perval.module.olstar.fragment.PickPageCallback;
import com.zenribex.perval.util.IntentUtil;

public class OLStarHomeDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView titleView;
    private View closeButton;
    LinearLayout llSysOrder;
    LinearLayout llSelfOrder;
    private ViewPager viewPager;
    private ImageView ivArrowRed;
    private ImageView ivBorrowStillHelp;
    private TradePagerAdapter pagerAdapter;
    /**
     * getItem hands this callback to each page as it is created, so it must be set before the
     * pages are built to reach them.
     */
    private PickPageCallback callback;
    private TextView tvSysOrder;
    private TextView tvSelfOrder;
    /**
     * A value of 1 labels the tabs buy card and sell card. Any other value, including the default
     * 0 left when validation fails, labels them borrow card and return card.
     */
    private short tradeOppType;
    /**
     * Filled once in onCreate with the product name followed by the code. For example, name Alpha
     * and code A01 give AlphaA01, and an empty part adds nothing.
     */
    private final StringBuilder titleBuilder = new StringBuilder();
    /**
     * This is the page index the pager opens on: 0 for the first tab, 1 for the second. ViewPager
     * clamps other values into that range.
     */
    private int defaultPos;
    /**
     * The help icon can appear only when tradeOppType is not 1, and then only if this URL is
     * non-empty.
     */
    private String rentUrl;

    public void setCallback(PickPageCallback callback) {
        this.callback = callback;
    }


    /**
     * onCreate rejects an empty product code or a null quote, so both are required. The pages
     * receive these same keys through the copied argument bundles.
     */
    public static OLStarHomeDialogFragment newInstance(short tradeOppType, String prodCode, String pickUpBuyPrice, String pickUpSellPrice, ContractQuote starProData, int defaultPos, String rentUrl) {
        Bundle args = new Bundle();
        args.putShort("trade_opp_type", tradeOppType);
        args.putString("prod_code", prodCode);
        args.putString("pickUpBuyPrice", pickUpBuyPrice);
        args.putString("pickUpSellPrice", pickUpSellPrice);
        args.putSerializable("starProData", starProData);
        args.putInt("defaultPos", defaultPos);
        args.putString("rentUrl", rentUrl);
        OLStarHomeDialogFragment fragment = new OLStarHomeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void showDialog(FragmentManager fm, String tag) {
        super.show(fm, tag);
    }

    /**
     * Does nothing until onActivityCreated has made the adapter. instantiateItem returns the
     * fragment already held at the current position or creates one through getItem, and the update
     * is applied only once that fragment is attached.
     */
    public void refreshBuyFragment(ContractQuote starProData, String buyPrice, String sellPrice) {
        if (pagerAdapter != null) {
            OLStarHomeBuyFragment fragment = (OLStarHomeBuyFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment != null && fragment.isAdded()) {
                fragment.updateStarProData(starProData, buyPrice, sellPrice);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.dialog);
        Bundle args = getArguments();
        ContractQuote starProData = (ContractQuote) args.getSerializable("starProData");
        // newInstance never sets isFromPickUp, so getBoolean yields false and the pick-up clause
        // never rejects dialogs built through it.
        if (TextUtils.isEmpty(args.getString("prod_code")) || starProData == null ||
                (args.getBoolean("isFromPickUp") && args.getSerializable("pickUpEntity") == null)) {
            // On failure a parameter-error toast appears and the fields keep their defaults, so
            // the title stays empty and the tabs get the non-1 labels.
            TaskUtil.showToast("参数错误", getActivity());
            return;
        }
        tradeOppType = args.getShort("trade_opp_type");
        defaultPos = args.getInt("defaultPos");
        rentUrl = args.getString("rentUrl");
        titleBuilder.append(TextUtils.isEmpty(starProData.prod_name) ? "" : starProData.prod_name);
        titleBuilder.append(TextUtils.isEmpty(starProData.prod_code) ? "" : starProData.prod_code);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE,"OLStarHomeDialogFragment                      ---> onCreateView ");
        View view = inflater.inflate(R.layout.olstar_home_dialog_fragment, container, false);
        closeButton = view.findViewById(R.id.ivClose);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        tvSysOrder = (TextView) view.findViewById(R.id.tvSysOrder);
        tvSelfOrder = (TextView) view.findViewById(R.id.tvSelfOrder);
        llSysOrder = (LinearLayout) view.findViewById(R.id.llSysOrder);
        llSelfOrder = (LinearLayout) view.findViewById(R.id.llSelfOrder);
        ivArrowRed = (ImageView) view.findViewById(R.id.ivArrowRed);
        ivBorrowStillHelp = (ImageView) view.findViewById(R.id.ivBorrowStillHelp);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        llSysOrder.setOnClickListener(this);
        llSelfOrder.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ivBorrowStillHelp.setOnClickListener(this);

        titleView.setText(titleBuilder.toString());

        // Type 1 gets the buy and sell labels, one arrow icon and no help icon. Other types get
        // the borrow and return labels, the other arrow icon, the two tabs' bottom-line
        // backgrounds and text colour lists swapped, and the help icon only when rentUrl is set.
        if (tradeOppType == 1) {
            tvSysOrder.setText("买卡");
            tvSelfOrder.setText("卖卡");
            ivArrowRed.setImageResource(R.drawable.ic_arrow_up_red);
            ivBorrowStillHelp.setVisibility(View.GONE);
            llSysOrder.setBackgroundResource(R.drawable.selector_rect_solid_white_bottomline_fe3f26);
            llSelfOrder.setBackgroundResource(R.drawable.selector_rect_solid_white_bottomline_1ec590);
            tvSysOrder.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.xml_indicator_order_buy_text_color));
            tvSelfOrder.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.xml_indicator_order_sell_text_color));

        } else {
            tvSysOrder.setText("借卡");
            tvSelfOrder.setText("还卡");

            ivArrowRed.setImageResource(R.drawable.ic_arrow_up_blue);
            if (!TextUtils.isEmpty(rentUrl)) {
                ivBorrowStillHelp.setVisibility(View.VISIBLE);
            } else {
                ivBorrowStillHelp.setVisibility(View.GONE);
            }
            llSysOrder.setBackgroundResource(R.drawable.selector_rect_solid_white_bottomline_1ec590);
            llSelfOrder.setBackgroundResource(R.drawable.selector_rect_solid_white_bottomline_fe3f26);
            tvSysOrder.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.xml_indicator_order_sell_text_color));
            tvSelfOrder.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.xml_indicator_order_buy_text_color));
        }
        // The first tab starts selected whatever defaultPos is.
        llSysOrder.setSelected(true);
        llSelfOrder.setSelected(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE,"OLStarHomeDialogFragment                      ---> onActivityCreated ");
        super.onActivityCreated(savedInstanceState);
        // Each page gets its own Bundle copy, so adding or removing keys in one page's arguments
        // leaves the other page and this dialog untouched.
        Bundle buyArgs = new Bundle();
        buyArgs.putAll(getArguments());
        Bundle sellArgs = new Bundle();
        sellArgs.putAll(getArguments());
        // The child fragment manager nests the pages inside this dialog, so they are saved and
        // destroyed along with it.
        pagerAdapter = new TradePagerAdapter(getChildFragmentManager(), buyArgs, sellArgs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new HomeDialogPageListener(this));
        // This is called after the listener is added, so a move to a non-zero defaultPos is
        // reported to it.
        viewPager.setCurrentItem(defaultPos);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("HomeDialogt","onResume.........");
    }

    @Override
    public void onStart() {
        TaskUtil.log(Log.VERBOSE,"OLStarHomeDialogFragment                      ---> onStart ");
        // The layout params are set after super.onStart has shown the dialog. The window then sits
        // at the bottom edge, spans the full width and takes the height of its content.
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard belongs to the dialog's window, so the focused view comes from the dialog
        // rather than the activity.
        View focusedView = getDialog().getCurrentFocus();
        // nothing to hide when no view holds the focus
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // The keyboard is hidden before dismiss, while the dialog still has its focused
                // view and window token.
                hideKeyboard();
                dismiss();
                break;
            case R.id.ivBorrowStillHelp:
                // Opens the help page in the common web activity, passing rentUrl under the key
                // urls.
                Bundle bundle = new Bundle();
                bundle.putString("urls", rentUrl);
                IntentUtil.startActivity(getActivity(), CommonWebViewActivity.class, bundle);
                break;
            case R.id.llSysOrder:
                // The page changes only when the other page is showing, with a smooth scroll;
                // index 0 matches the first tab and 1 the second.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0, true);
                }
                break;
            case R.id.llSelfOrder:
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1, true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Rebuilds page fragments through getItem whenever the state adapter needs them again, so each
     * rebuilt page reads the current callback and its own saved argument bundle.
     */
    class TradePagerAdapter extends FragmentStatePagerAdapter {
        Bundle buyArgs;
        Bundle sellArgs;

        public TradePagerAdapter(FragmentManager fm, Bundle buyArgs, Bundle sellArgs) {
            super(fm);
            this.buyArgs = buyArgs;
            this.sellArgs = sellArgs;
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 gets type 0 with buyArgs, and position 1 gets type 1 with sellArgs. Any
            // other index would return null, but getCount of 2 keeps positions to 0 and 1.
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = OLStarHomeBuyFragment.newInstance(buyArgs, (short) 0, callback);
                    break;
                case 1:
                    fragment = OLStarHomeBuyFragment.newInstance(sellArgs, (short) 1, callback);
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
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of
            // keeping the existing fragments.
            return POSITION_NONE;
        }
    }
}
