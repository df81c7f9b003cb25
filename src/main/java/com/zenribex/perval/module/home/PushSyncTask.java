/*
 * Sends a data command for the current user over the push client, creating the client on first
 * use. Any exception, including a user id that is not a number, ends the run without sending.
 */
package com.zenribex.perval.module.home;

class PushSyncTask implements Runnable {
	final HomeActivity activity;

	PushSyncTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (activity.pushClient == null) {
				activity.pushClient = com.zenribex.perval.subpush.PushClient.getInstance(
						activity).getClient();
			}
			// If getClient still returns null, nothing is sent on this run, and the next run tries
			// to obtain the client again.
			if (activity.pushClient != null) {
				activity.pushClient.send(com.lorvario.http.tjrcpt.ConnectApi
						.getInstance().getDataCommand(
								Long.valueOf(Long.parseLong(activity.getUserId2()))));
			}
		} catch (Exception e) {
			// sync failures are ignored
		}
	}
}
