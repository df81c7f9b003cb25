/*
 * Shows a claim confirmation dialog in one of two layouts, chosen by mode at construction.
 * showConfirmation then builds a message with the amount coloured red and shows it. The
 * constructor inflates the layout and wires the close icon and confirm text to this class's
 * onClick, so showConfirmation needs no further setup. A confirm tap runs onConfirm and a close
 * tap runs onCancel, and each then dismisses the dialog.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.widget.dialog.common.CommonDialog;
import com.zenribex.perval.R;

public abstract class CashDrawDialog extends CommonDialog implements View.OnClickListener {
	
	private Context context;

	private TextView contentText,confirmButton;
	
	private ImageView closeButton;
	
	/**
	 * mode : 0 为奖金领取弹窗，其它为提成领取弹窗
	 */
	private int mode;

	public CashDrawDialog(Context context) {
		this(context, 0);
	}

	public CashDrawDialog(Context context, int mode) {
		super(context);
		this.context = context;
		this.mode = mode;
		setContentView(initContentView());
	}

	/**
	 * Both layouts must contain ivClose, tvContent and tvConfirm, because the same ids are looked
	 * up and given listeners in either branch.
	 */
	private View initContentView() {
		View rootView = null;
		if(mode==0){//奖金领取
			rootView = LayoutInflater.from(context).inflate(R.layout.draw_cash_dialog, null);
			closeButton = (ImageView)rootView.findViewById(R.id.ivClose);
			contentText = (TextView)rootView.findViewById(R.id.tvContent);
			confirmButton = (TextView)rootView.findViewById(R.id.tvConfirm);
			
			closeButton.setOnClickListener(this);
			confirmButton.setOnClickListener(this);
		}else {//提成领取
			rootView = LayoutInflater.from(context).inflate(R.layout.draw_cash_dialog_2, null);
			closeButton = (ImageView)rootView.findViewById(R.id.ivClose);
			contentText = (TextView)rootView.findViewById(R.id.tvContent);
			confirmButton = (TextView)rootView.findViewById(R.id.tvConfirm);
			
			closeButton.setOnClickListener(this);
			confirmButton.setOnClickListener(this);
		}
		return rootView;
	}

	public void showConfirmation(String amountText) {
		if(mode==0){
			String title = "是否把当前奖金"+amountText+"领取到资金账户?"+"确认后请到“账户”查阅现金余额";
			SpannableString contentString = new SpannableString(title);
			ForegroundColorSpan mSpan = new ForegroundColorSpan(
					ContextCompat.getColor(context, R.color.quotation_red_color));
			// The span starts at 7, the length of the text before amountText. For amountText
			// "12.50" it colours characters 7 to 12.
			contentString.setSpan(mSpan, 7, 7 + amountText.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			contentText.setText(contentString);
			show();
		}else {
			String title = "是否申请领取当前提成"+"\n"+amountText;
			
			SpannableString contentString = new SpannableString(title);
			ForegroundColorSpan mSpan = new ForegroundColorSpan(
					ContextCompat.getColor(context, R.color.quotation_red_color));
			// s1 is 11, which is ten characters plus the newline. For amountText "8.00" the span
			// therefore covers 11 to 15, exactly the amount on the second line.
			int s1 = "是否申请领取当前提成\n".length();
			int s2 = amountText.length();
			
			contentString.setSpan(mSpan, s1, s1 + s2,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			contentText.setText(contentString);
			show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvConfirm:
			onConfirm();
			dismiss();
			break;
		case R.id.ivClose:
			onCancel();
			dismiss();
			break;
		default:
			break;
		}
	}
}
