/*
 * On connect, wraps the binder with asInterface, stores the proxy in the PushClient's
 * remoteService and registers the client's receivedCallback with it. Disconnect only logs and
 * leaves remoteService as it was.
 */
package com.zenribex.perval.subpush;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

class RemoteServiceConnection implements ServiceConnection {
	final PushClient client;

	RemoteServiceConnection(PushClient client) {
		this.client = client;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.d("SubPushService", "onServiceConnected.......name:" + name + "  service=" + service);
		client.remoteService = RemoteService.RemoteServiceStub.asInterface(service);
		try {
			// A RemoteException here is ignored with no log, so the callback stays unregistered
			// until the next connection.
			client.remoteService.register(client.receivedCallback);
		} catch (RemoteException e) { }
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.d("SubPushService", "onServiceDisconnected.......name:" + name);
	}
}
