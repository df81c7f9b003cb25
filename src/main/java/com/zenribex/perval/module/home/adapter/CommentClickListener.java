/*
 * Opens the comment screen for one dynamic entry when its comment control is tapped. The entry's
 * product code, dynamic id and comment count go into the intent extras under fixed keys, and the
 * new screen slides in with a bottom-to-top animation.
 */
package com.zenribex.perval.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.R;
import com.zenribex.perval.module.home.HomeCommentActivity;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;

class CommentClickListener implements View.OnClickListener {
    final DynamicAdapter.DynamicViewHolder holder;

    final DynamicEntity entity;

    CommentClickListener(DynamicAdapter.DynamicViewHolder holder, DynamicEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(holder.adapter.context, HomeCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("prod_code", entity.olstarCode);
        bundle.putLong("dynamic_id", entity.dynamicId);
        bundle.putInt("replyCount", entity.commentCount);
        intent.putExtras(bundle);
        // The adapter's context must be an Activity, because it is cast on the next line to set
        // the enter animation. An exit value of 0 means no exit animation.
        holder.adapter.context.startActivity(intent);
        ((Activity) holder.adapter.context).overridePendingTransition(R.anim.perval_bottom_to_top, 0);
    }
}
