package com.zenribex.perval.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.R;

/**
 * The share chooser: the user picks where a share goes and the screen hands the choice back as
 * result code 1929 with the extra "type" (0: a WeChat chat, 1: the WeChat timeline). Cancel or
 * Back hands back nothing.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

	/** Where a share can go; the chooser offers the targets of the kind it was opened with. */
	public enum ShareTypeEnum {
		WECHAT(1);

		private final int type;

		ShareTypeEnum(int type) {
			this.type = type;
		}

		public int type() {
			return type;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		int shareType = getIntent().getIntExtra("shareType", ShareTypeEnum.WECHAT.type());
		findViewById(R.id.llWechat).setVisibility(shareType == ShareTypeEnum.WECHAT.type() ? View.VISIBLE : View.GONE);
		findViewById(R.id.tvWxSession).setOnClickListener(this);
		findViewById(R.id.tvWxTimeline).setOnClickListener(this);
		findViewById(R.id.tvShareCancel).setOnClickListener(this);
		findViewById(R.id.flShareOutside).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tvWxSession) {
			choose(0);
		} else if (id == R.id.tvWxTimeline) {
			choose(1);
		} else {
			finish();
		}
	}

	private void choose(int type) {
		Intent data = new Intent();
		data.putExtra("type", type);
		setResult(1929, data);
		finish();
	}
}
