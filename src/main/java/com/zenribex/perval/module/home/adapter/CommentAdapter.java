/*
 * Binds reply records from HttpListAdapter to rows of a comment list. getView inflates a row only
 * when no recycled view is offered, keeps a CommentViewHolder in the view's tag, and on reuse
 * takes the holder back from that tag, so each call ends in one bind. The holder loads the avatar
 * and fills the name line, the reply text and the time. The name line is plain, or, when the reply
 * targets another user, it has a grey connector followed by the target's name.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.ReplyEntity;
import com.zenribex.perval.util.DateUtil;

public class CommentAdapter extends HttpListAdapter<ReplyEntity> {

    /**
     * Used to inflate rows and to look up the grey span colour for as long as the adapter lives.
     */
    private Context context;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A null convertView means the list has no recycled row for this slot, so a new one is
        // inflated and tagged. Otherwise the holder stored in the tag here is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_dynmic_comment_item, parent, false);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        if (holder != null) {
            holder.bind(position);
        }
        return convertView;
    }

    private class CommentViewHolder {
        private ImageView head;

        private RelativeLayout replyItem;
        private TextView name;
        private TextView reply;
        private TextView time;

        CommentViewHolder(View rootView) {
            replyItem = (RelativeLayout) rootView.findViewById(R.id.llReplyItem);
            name = (TextView) rootView.findViewById(R.id.tvName);
            reply = (TextView) rootView.findViewById(R.id.tvReply);
            time = (TextView) rootView.findViewById(R.id.tvTime);
            head = (ImageView) rootView.findViewById(R.id.ivHead);
        }

        void bind(int position) {
            ReplyEntity data = getItemAt(position);
            displayImage(data.headUrl, head);
            // A positive atUserId marks a reply to another user. Zero or a negative value shows
            // only the sender's name.
            if (data.atUserId > 0) {
                if (TextUtils.isEmpty(data.atUserName)) {
                    // A missing target name becomes empty so the concatenation below never prints
                    // the text null. This writes back into the shared entity itself.
                    data.atUserName = "";
                }
                String beRelied;
                String relied = " 回复 ";
                beRelied = data.atUserName;

                String nameSpanedStr = data.userName + relied
                        + beRelied;
                SpannableString spannableString = new SpannableString(nameSpanedStr);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cb2b2b2));
                // The span covers only the connector. For a userName of length 3 and this
                // connector of length 4, it runs from index 3 to 7, so both names keep the default
                // colour.
                spannableString.setSpan(foregroundColorSpan, data.userName.length(), data.userName.length()
                        + relied.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                name.setText(spannableString);

            } else {
                name.setText(data.userName);
            }

            reply.setText(data.say);
            // createTime is turned into a string and parsed with the compact pattern, so it must
            // hold fourteen digits ordered from year down to second.
            time.setText(DateUtil.formatTime(String.valueOf(data.createTime), "yyyyMMddHHmmss"));
        }
    }
}
