/*
 * Binder callback that logs each received string and passes it unchanged to the owning
 * PushClient's handleReceived.
 */
package com.zenribex.perval.subpush;

import android.os.RemoteException;
import android.util.Log;

class ReceivedCallbackStub extends ReceivedCallback.Stub {
	final PushClient client;

	ReceivedCallbackStub(PushClient client) {
		this.client = client;
	}

	@Override
	public void onReceived(String s) throws RemoteException {
		Log.d("SubPushService", "mCallback IReceivedCallback.......回调数据:" + s);
		client.handleReceived(s);
	}
}
