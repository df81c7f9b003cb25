/*
 * Shows one notice from a list passed in the starting intent: onCreate reads the serialized list
 * and the index, closes the screen at once when they can't give a notice, and otherwise fills the
 * title, the formatted creation time and the content.
 */
package com.zenribex.perval.module.home;

import android.os.Bundle;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.model.BroadcastItem;
import com.zenribex.perval.util.DateUtil;

import java.util.List;

/**
 * A notice in full: of the notices ("notice", a list of BroadcastItem) the one at "index".
 */
public class NoticeDetailActivity extends TJRBaseToolBarSwipeBackActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.home_notice_detail;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.notice);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<BroadcastItem> notices = (List<BroadcastItem>) getIntent().getSerializableExtra("notice");
		int index = getIntent().getIntExtra("index", 0);
		// A missing list, or an index outside 0..size-1, finishes the activity; index defaults to
		// 0 when the extra is absent. The return keeps the views below from being filled.
		if (notices == null || index < 0 || index >= notices.size()) {
			finish();
			return;
		}
		BroadcastItem notice = notices.get(index);
		((TextView) findViewById(R.id.tvTitle)).setText(notice.title);
		((TextView) findViewById(R.id.tvTime)).setText(DateUtil.formatDate(notice.createTime, "yyyy-MM-dd HH:mm"));
		((TextView) findViewById(R.id.tvContent)).setText(notice.content);
	}
}
