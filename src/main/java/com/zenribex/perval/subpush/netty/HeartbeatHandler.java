package com.zenribex.perval.subpush.netty;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;

/**
 * Closes the connection when nothing was read, sends a ping when nothing was written.
 */
public class HeartbeatHandler extends IdleStateAwareChannelHandler {
	@Override
	public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e) {
		// With nothing read for the reader idle time the channel is closed.
		if (e.getState() == IdleState.READER_IDLE) {
			ctx.getChannel().close();
		} else if (e.getState() == IdleState.WRITER_IDLE) {
			// With nothing written, a line-terminated ping is sent; the listener closes the
			// channel if it fails.
			ctx.getChannel().write("ping\r\n").addListener(new CloseOnFailureListener(this));
		}
	}
}
