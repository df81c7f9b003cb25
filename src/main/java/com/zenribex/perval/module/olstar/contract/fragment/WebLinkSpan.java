/*
 * Clickable text span that opens the fragment's explainUrl in CommonWebViewActivity when tapped,
 * and draws its text in the c4d93c4 color resource.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenribex.perval.R;
import com.zenribex.perval.common.web.CommonWebViewActivity;

/**
 * Description: 可点击的文字链接，点击后在网页中打开 explainUrl
 */
class WebLinkSpan extends ClickableSpan {
	final ContractOrderFragment fragment;

	WebLinkSpan(ContractOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		CommonWebViewActivity.start(fragment.getActivity(), fragment.explainUrl);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The super call keeps ClickableSpan's default link styling, such as the underline; only
		// the color is replaced afterwards.
		super.updateDrawState(ds);
		ds.setColor(ContextCompat.getColor(fragment.getActivity(), R.color.c4d93c4));
	}
}
