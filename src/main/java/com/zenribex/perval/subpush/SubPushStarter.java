/*
 * Runnable that opens the Netty connection on its own thread, passing the SubPushService as both
 * arguments.
 */
package com.zenribex.perval.subpush;

class SubPushStarter implements Runnable {
	final SubPushService service;

	SubPushStarter(SubPushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		com.zenribex.perval.subpush.netty.NettyClient.getInstance().connect(service, service);
	}
}
