/*
 * Timer task that stores the channel's remote address on the NettyClient and reconnects to that
 * same address through its reconnector.
 */
package com.zenribex.perval.subpush.netty;

import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.TimerTask;

class ReconnectTask implements TimerTask {
	final NettyClient.MessageHandler stub;

	ReconnectTask(NettyClient.MessageHandler stub) {
		this.stub = stub;
	}

	@Override
	public void run(Timeout timeout) {
		stub.owner.address = stub.channel.getRemoteAddress();
		stub.owner.reconnector.connect(stub.owner.address);
	}
}
