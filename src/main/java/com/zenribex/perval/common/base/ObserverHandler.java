/*
 * Routes messages to a TJRBaseActionBarSwipeBackObserverActivity and ignores any message whose obj
 * is not a TypedPayload. The payload type is mapped through ReceiveModelTypeEnum to report a
 * connection error or success. Otherwise a CircleResult value has its msg handed to
 * TaskUtil.handleResult before the activity receives it. Every other payload goes to
 * onReceivePayload.
 */
package com.zenribex.perval.common.base;

import android.os.Handler;
import android.os.Message;

import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.module.circle.entity.CircleResult;
import com.zenribex.perval.subpush.ReceiveModelTypeEnum;
import com.zenribex.perval.subpush.TypedPayload;

class ObserverHandler extends Handler {
    final TJRBaseActionBarSwipeBackObserverActivity activity;

    ObserverHandler(TJRBaseActionBarSwipeBackObserverActivity baseactionbarswipebackobserveractivity) {
        // The no-argument Handler binds to the looper of the creating thread, so that thread must
        // have one.
        super();
        activity = baseactionbarswipebackobserveractivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.obj != null && (message.obj instanceof TypedPayload)) {
            TypedPayload typedpayload = (TypedPayload) message.obj;
            // Status types are checked before the value, so a status payload is never treated as
            // data.
            if (ReceiveModelTypeEnum.getReceiveModelTypeEnum(typedpayload.type) == ReceiveModelTypeEnum.connection_error) {
                activity.onConnectionError();
            } else if (ReceiveModelTypeEnum.getReceiveModelTypeEnum(typedpayload.type) == ReceiveModelTypeEnum.connection_suc) {
                activity.onConnectionSuccess();
            } else if (typedpayload.value != null && (typedpayload.value instanceof CircleResult)) {
                CircleResult circleresult = (CircleResult) typedpayload.value;
                TaskUtil.handleResult(circleresult.msg, activity);
                activity.onReceiveCircleResult(circleresult);
            } else {
                activity.onReceivePayload(typedpayload);
            }
        }
    }
}
