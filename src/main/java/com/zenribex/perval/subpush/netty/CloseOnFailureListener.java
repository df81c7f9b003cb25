/*
 * Write listener that closes the channel when the write failed, so a ping that cannot be sent ends
 * the connection.
 */
package com.zenribex.perval.subpush.netty;

import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;

class CloseOnFailureListener implements ChannelFutureListener {
	final HeartbeatHandler handler;

	CloseOnFailureListener(HeartbeatHandler handler) {
		this.handler = handler;
	}

	@Override
	public void operationComplete(ChannelFuture future) {
		if (!future.isSuccess()) {
			future.getChannel().close();
		}
	}
}
