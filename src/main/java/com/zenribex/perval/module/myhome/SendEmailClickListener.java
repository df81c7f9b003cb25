/*
 * Opens a mail app with a SENDTO intent whose target URI is the text of the activity's email view,
 * adding a fixed subject and body.
 */
package com.zenribex.perval.module.myhome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SendEmailClickListener implements View.OnClickListener {

	final AdvertAndCooperateActivity activity;
	
	SendEmailClickListener(AdvertAndCooperateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			Uri uri = Uri.parse(activity.emailView.getText().toString());
			intent.setData(uri);
			intent.putExtra(Intent.EXTRA_SUBJECT, "标题");//主题
			intent.putExtra(Intent.EXTRA_TEXT, "内容");//正文
			
			try {
				// The intent starts only if some activity can handle it. Any exception from
				// parsing or starting is swallowed, so a bad address makes the tap do nothing.
				if (intent.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(intent);
				}
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
	}

}
