/*
 * Bottom dialog with a single text field for entering either a price (type 0) or an amount (type
 * 1), created through newInstance. onCreateView reads the arguments, fills in the field, and
 * passes this dialog to separate listener classes for the minus, plus, send and outer-area
 * controls and for text changes. OnInputChangeListener, set through setListener, is the callback
 * for price and amount changes.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ToastUtil;

/**
 * 价格、数量输入对话框
 */

public class ContractInputDialogFragment extends DialogFragment {
  /**
   * The one field used in both modes; its hint and starting text depend on type.
   */
  EditText input;
  private ImageView minusButton;// 价格减操作按钮:-
  private ImageView plusButton; // 价格加操作按钮:+
  private TextView sendButton;
  private View clickArea;
  double price;   // 当前价格
  int type;       // 0:价格 1:手数
  double lastPrice;
  int buyAmount;  // 买入手数
  int amount;
  OnInputChangeListener listener; //数据向上级位置刷新

  /**
   * Only type and price are stored in the arguments.
   */
  public static ContractInputDialogFragment newInstance(int type, double price) {
    ContractInputDialogFragment fragment = new ContractInputDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    bundle.putDouble("price", price);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onStart() {
    TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onStart ");
    super.onStart();
    // The dialog window exists once super.onStart has run; it is then pinned to the bottom at full
    // width and content height.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The style has to be set here, before the dialog is built, for it to take effect.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onCreate ");
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so input is already bound; focusing it and forcing the keyboard
    // visible in resize mode opens the dialog ready for typing.
    input.requestFocus();
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.contract_input_dialog, container, false);
    type = getArguments().getInt("type");
    price = getArguments().getDouble("price");
    // newInstance does not store buyAmount, and Bundle.getInt gives 0 for a missing key, so amount
    // mode starts at 0 unless the arguments were filled some other way.
    buyAmount = getArguments().getInt("buyAmount");
    // 价格 -- 手数Arrow
    minusButton = (ImageView) root.findViewById(R.id.iv_priceMinus);
    plusButton = (ImageView) root.findViewById(R.id.iv_pricePlus);
    clickArea = root.findViewById(R.id.clickView);
    clickArea.setOnClickListener(new ContractInputConfirmClickListener(this));
    input = (EditText) root.findViewById(R.id.etComment);
    sendButton = (TextView) root.findViewById(R.id.btnSend);
    sendButton.setOnClickListener(new ContractInputSubmitClickListener(this));
    // 设定输入提示
    if (type == 0) {
      input.setHint("输入价格");
    } else {
      input.setHint("输入数量");
    }
    // The watcher is attached before the starting text is set below, so it also sees that initial
    // value.
    input.addTextChangedListener(new ContractInputTextWatcher(this));
    // 设定手数初始值
    if (type == 1) {
      input.setText(String.valueOf(buyAmount));
    }
    // 设定价格初始值
    if (type == 0) {
      // The price starts with two decimals.
      input.setText(NumberFormatUtil.format(2, price, false));
    }
    // 价格减减操作
    minusButton.setOnClickListener(new ContractInputDecreaseClickListener(this));
    // 价格加加操作
    plusButton.setOnClickListener(new ContractInputIncreaseClickListener(this));

    return root;
  }

  /**
   * Needs the fragment to be attached, since getActivity is called without a check.
   */
  final void hideKeyboard() {
    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
  }

  public void setListener(OnInputChangeListener listener) {
    this.listener = listener;
  }

  public interface OnInputChangeListener {
    void onPriceChanged(double price);

    void onAmountChanged(int amount);
  }
}
