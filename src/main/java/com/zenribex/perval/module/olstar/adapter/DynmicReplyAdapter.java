/*
 * Renders a list of replies. getView inflates a row or reuses one, keeping its
 * DynmicReplyViewHolder in the row tag, and the holder's bind fills in name, text and time and
 * attaches a ReplyItemClickListener. The name of a reply aimed at another user shows as sender,
 * then a grey separator, then target. Taps reach the ReplyClickCallback set through setListener.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.ReplyEntity;
import com.zenribex.perval.util.DateUtil;

/**
 * @Description:动态回复Adapter
 */

public class DynmicReplyAdapter extends BaseListAdapter<ReplyEntity> {
    private Context context;
    /**
     * ReplyItemClickListener reads this when the row is tapped. It may be null, and then taps do
     * nothing.
     */
    ReplyClickCallback listener;

    public void setListener(ReplyClickCallback listener) {
        this.listener = listener;
    }

    public DynmicReplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynmicReplyViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynmic_reply_item, parent, false);
            holder = new DynmicReplyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DynmicReplyViewHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.bind(position);
        }
        return convertView;
    }

    public interface ReplyClickCallback {
        public void onReplyClick(ReplyEntity item);
    }

    class DynmicReplyViewHolder {
        private LinearLayout replyItemView;
        private TextView nameView;
        private TextView replyView;
        private TextView timeView;

        DynmicReplyViewHolder(View convertView) {
            replyItemView = (LinearLayout) convertView.findViewById(R.id.llReplyItem);
            nameView = (TextView) convertView.findViewById(R.id.tvName);
            replyView = (TextView) convertView.findViewById(R.id.tvReply);
            timeView = (TextView) convertView.findViewById(R.id.tvTime);
        }

        DynmicReplyAdapter getAdapter() {
            return DynmicReplyAdapter.this;
        }

        /**
         * Runs on every getView, including for recycled rows, so each view and the click listener
         * are set again from the entity at position.
         */
        void bind(int position) {
            final ReplyEntity entity = getItemAt(position);
            if (entity.atUserId > 0) {
                // A missing target name is stored as an empty string so that the joined text
                // doesn't show null.
                if (TextUtils.isEmpty(entity.atUserName)) {
                    entity.atUserName = "";
                }
                SpannableString spannableString = new SpannableString(entity.userName
                        + " 回复 " + entity.atUserName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.cb2b2b2));
                // The span covers only the separator. For userName Ann (length 3) it runs from 3
                // to 7, the four characters of the separator, so both names keep the default
                // color.
                int start = entity.userName.length();
                int end = entity.userName.length() + " 回复 ".length();
                spannableString.setSpan(colorSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                nameView.setText(spannableString);
            } else {
                nameView.setText(entity.userName);
            }
            replyView.setText(entity.say);
            // createTime is turned into its decimal string and passed to DateUtil.formatDate with
            // the pattern yyyyMMddHHmmss.
            String temStr = DateUtil.formatDate(entity.createTime + "",
                    "yyyyMMddHHmmss");
            timeView.setText(temStr);

            // Each bind creates a new listener that captures this row's entity, so a reused row
            // reports the reply it shows now.
            replyItemView.setOnClickListener(new ReplyItemClickListener(this,
                    entity));
        }

    }
}
