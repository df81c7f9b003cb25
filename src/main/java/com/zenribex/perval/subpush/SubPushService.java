package com.zenribex.perval.subpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.zenribex.perval.subpush.netty.NettyClient;

/**
 * The push service: keeps the connection to the push server (NettyClient, made when the service
 * is created) and hands each message to the app's registered callbacks. Messages that come while
 * no callback was ever registered are counted; the first register then tells the server
 * {"reqDo":"/ok"}.
 */
public class SubPushService extends Service implements NettyClient.Listener {

	static final Object lock = new Object();

	/** The registered callbacks of the app (PushClient). */
	final RemoteCallbackList<ReceivedCallback> pushClient = new RemoteCallbackList<ReceivedCallback>();
	boolean registered;
	int pendingCount;

	@Override
	public void onCreate() {
		super.onCreate();
		TaskExecutor.execute(new SubPushStarter(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new SubPushServiceStub(this);
	}

	@Override
	public void onDestroy() {
		pushClient.kill();
		super.onDestroy();
	}

	@Override
	public void onReceived(String message) {
		synchronized (lock) {
			if (!registered) {
				pendingCount++;
				return;
			}
			int count = pushClient.beginBroadcast();
			for (int i = 0; i < count; i++) {
				try {
					pushClient.getBroadcastItem(i).onReceived(message);
				} catch (RemoteException e) {
				}
			}
			pushClient.finishBroadcast();
		}
	}

	void send(String message) {
		NettyClient.getInstance().send(message);
	}

	int checkStatus(String client_id) {
		return NettyClient.getInstance().isConnected() ? 1 : 0;
	}
}
