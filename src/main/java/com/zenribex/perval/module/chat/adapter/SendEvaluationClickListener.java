/*
 * Opens the evaluation-sending screen for one chat entity when its row is clicked. The entity's
 * circle number and mark are packed into a Bundle, logged under the SendEvlActivity tag, and
 * passed to SendEvlActivity. That activity is started from the holder's adapter's activity.
 */
package com.zenribex.perval.module.chat.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenribex.perval.module.chat.SendEvlActivity;
import com.zenribex.perval.module.circle.entity.CircleChatEntity;
import com.zenribex.perval.util.IntentUtil;

class SendEvaluationClickListener
        implements android.view.View.OnClickListener {

    final CircleChatEntity entity;
    final ChatListAdapter.SendEvaluationHolder holder;

    SendEvaluationClickListener(ChatListAdapter.SendEvaluationHolder sendEvaluationHolder, CircleChatEntity circlechatentity) {
        holder = sendEvaluationHolder;
        entity = circlechatentity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The circle number travels under the key chatTopic, so the receiving screen finds it by
        // that name rather than by circleNum.
        bundle.putString("chatTopic", entity.circleNum);
        bundle.putInt("mark", entity.chatMark);
        Log.d("SendEvlActivity", (new StringBuilder("circleNum==")).append(entity.circleNum).toString());
        Log.d("SendEvlActivity", (new StringBuilder("mark==")).append(entity.chatMark).toString());
        IntentUtil.startActivity(holder.adapter.activity, SendEvlActivity.class, bundle);
    }
}
