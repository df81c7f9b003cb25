package com.zenribex.perval.module.olstar.presale;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.R;
import com.zenribex.perval.util.NumberFormatUtil;

/**
 * Buying a presale: the price, the number of cards to buy (1 up to maxAmount at a time; no cap
 * when the server gives none) and their total. A valid number goes to confirm(amount); the dialog
 * stays open until its owner closes it.
 */
abstract class PurchaseDialog extends BaseDialog implements View.OnClickListener, TextWatcher {

	private final Context context;

	private final int maxAmount;

	private final double price;

	private final EditText amountEdit;

	private final TextView totalText;

	PurchaseDialog(Context context, int maxAmount, double price) {
		super(context);
		this.context = context;
		this.maxAmount = maxAmount;
		this.price = price;
		setContentView(R.layout.presale_purchase_dialog);
		((TextView) findViewById(R.id.tvPurchasePrice)).setText("¥" + NumberFormatUtil.format(2, price, false));
		amountEdit = (EditText) findViewById(R.id.etPurchaseAmount);
		if (maxAmount > 0) {
			amountEdit.setHint("单次最多" + maxAmount + "张");
		}
		amountEdit.addTextChangedListener(this);
		totalText = (TextView) findViewById(R.id.tvPurchaseTotal);
		findViewById(R.id.btnOk).setOnClickListener(this);
		findViewById(R.id.btnClose).setOnClickListener(this);
	}

	/**
	 * Called with a number of cards from 1 to maxAmount.
	 */
	abstract void confirm(int amount);

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnOk) {
			onConfirm();
		} else {
			dismiss();
			onCancel();
		}
	}

	@Override
	public void onConfirm() {
		int amount = getAmount();
		if (amount <= 0) {
			TaskUtil.showToast("请输入购买张数", context);
		} else if (maxAmount > 0 && amount > maxAmount) {
			TaskUtil.showToast("单次最多购买" + maxAmount + "张", context);
		} else {
			confirm(amount);
		}
	}

	@Override
	public void onCancel() {
	}

	/** The number typed, 0 when there is none. */
	private int getAmount() {
		String text = amountEdit.getText().toString().trim();
		try {
			return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		totalText.setText("¥" + NumberFormatUtil.format(2, price * getAmount(), false));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
