package com.zenribex.perval.subpush;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The push service as the app binds it (SubPushService.onBind): the app registers its callback
 * for the messages. The service runs in the app's process, so the binder is used as it is.
 */
public interface RemoteService extends IInterface {

	/** 1 while the push connection is up, else 0. */
	int queryStatus(String client_id) throws RemoteException;

	void register(ReceivedCallback callback) throws RemoteException;

	void unregister(ReceivedCallback callback) throws RemoteException;

	abstract class RemoteServiceStub extends Binder implements RemoteService {

		private static final String DESCRIPTOR = "com.zenribex.perval.subpush.RemoteService";

		public RemoteServiceStub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind binder; null for null. */
		public static RemoteService asInterface(IBinder binder) {
			return binder == null ? null : (RemoteService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
