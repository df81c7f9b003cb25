/*
 * Builds the pipeline for each new channel. The idle, heartbeat and message handler instances are
 * shared by every pipeline, while the frame decoder and string codecs are created anew each time.
 */
package com.zenribex.perval.subpush.netty;

import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.frame.DelimiterBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.Delimiters;
import org.jboss.netty.handler.codec.string.StringDecoder;
import org.jboss.netty.handler.codec.string.StringEncoder;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.CharsetUtil;

class PipelineFactory implements ChannelPipelineFactory {
	final NettyClient owner;
	final ChannelHandler timeoutHandler;
	final ChannelHandler heartbeatHandler;
	private final ChannelHandler pipelineHandler;

	PipelineFactory(NettyClient owner) {
		this.owner = owner;
		// Reader idle after 240 seconds, writer idle after 120 and all-idle off (0): a ping
		// follows two minutes without writes, and a close follows four minutes without reads.
		timeoutHandler = new IdleStateHandler(owner.timer, 240, 120, 0);
		heartbeatHandler = new HeartbeatHandler();
		pipelineHandler = owner.new MessageHandler(owner.listener, owner.timer);
	}

	@Override
	public ChannelPipeline getPipeline() {
		// The idle handler comes first so HeartbeatHandler receives its events; incoming bytes are
		// split on line endings with frames up to 67108864 bytes (64 × 1024 × 1024), then decoded
		// as UTF-8 before pipelineHandler.
		return Channels.pipeline(timeoutHandler, heartbeatHandler, new DelimiterBasedFrameDecoder(67108864, Delimiters
				.lineDelimiter()), new StringDecoder(CharsetUtil.UTF_8), new StringEncoder(
				CharsetUtil.UTF_8), pipelineHandler);
	}
}
