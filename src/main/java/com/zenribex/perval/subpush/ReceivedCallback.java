package com.zenribex.perval.subpush;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The app's side of the push service: told each message that the push server sends. The service
 * runs in the app's process, so the callback is handed over as a local binder.
 */
public interface ReceivedCallback extends IInterface {

	void onReceived(String message) throws RemoteException;

	abstract class Stub extends Binder implements ReceivedCallback {

		private static final String DESCRIPTOR = "com.zenribex.perval.subpush.ReceivedCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
