package com.zenribex.perval.subpush.netty;

import android.content.Context;
import android.util.Log;

import com.lorvario.http.TjrBaseApi;
import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.ConnectApi;
import com.zenribex.perval.MainApplication;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timer;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The connection to the push server (TjrBaseApi.pushHomeUri, "host" or "host:port"): lines of
 * text each way. On connecting it logs the app's user in (ConnectApi.connect); each line it reads
 * goes to the listener; a connection that was up and is lost is made again after
 * RECONNECT_DELAY seconds, and again while that fails.
 */
public class NettyClient {

	/** Told each line that the push server sends. */
	public interface Listener {
		void onReceived(String message);
	}

	/** The push server's port when pushHomeUri names none. */
	private static final int PORT = 8096;

	private static final int RECONNECT_DELAY = 5;

	private static NettyClient instance;

	final Timer timer = new HashedWheelTimer();
	Listener listener;
	ClientBootstrap reconnector;
	SocketAddress address;

	private ChannelFactory factory;
	private ChannelFuture connectFuture;
	private MessageHandler handler;
	private Context context;

	public static synchronized NettyClient getInstance() {
		if (instance == null) {
			instance = new NettyClient();
		}
		return instance;
	}

	/**
	 * Connects to the push server unless a connection is being made or has been made (a lost one
	 * is made again by the reconnect timer); the lines read go to listener.
	 */
	public synchronized void connect(Context context, Listener listener) {
		this.context = context.getApplicationContext();
		if ((handler != null && handler.channel != null) || (connectFuture != null && !connectFuture.isDone())) {
			return;
		}
		this.listener = listener;
		if (factory == null) {
			factory = new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
		}
		reconnector = new ClientBootstrap(factory);
		reconnector.setPipelineFactory(new PipelineFactory(this));
		reconnector.setOption("tcpNoDelay", true);
		reconnector.setOption("keepAlive", true);
		String uri = TjrBaseApi.pushHomeUri.uri();
		int colon = uri.lastIndexOf(':');
		address = colon < 0 ? new InetSocketAddress(uri, PORT)
				: new InetSocketAddress(uri.substring(0, colon), Integer.parseInt(uri.substring(colon + 1)));
		connectFuture = reconnector.connect(address);
	}

	public boolean isConnected() {
		Channel channel = handler == null ? null : handler.channel;
		return channel != null && channel.isConnected();
	}

	/**
	 * Sends message as one line; dropped while not connected.
	 */
	public void send(String message) {
		Channel channel = handler == null ? null : handler.channel;
		if (channel != null && channel.isConnected()) {
			channel.write(message + "\r\n");
		}
	}

	/**
	 * Hands each line read to the listener and keeps the connection: the channel that was last
	 * connected, whose address a lost connection is made again to.
	 */
	class MessageHandler extends SimpleChannelUpstreamHandler {
		final NettyClient owner = NettyClient.this;
		final Listener listener;
		final Timer timer;
		volatile Channel channel;

		MessageHandler(Listener listener, Timer timer) {
			this.listener = listener;
			this.timer = timer;
			handler = this;
		}

		@Override
		public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
			channel = e.getChannel();
			User user = ((MainApplication) context).getCurrentUser();
			if (user != null && user.getUserId() != null) {
				channel.write(ConnectApi.getInstance().connect(user.getUserId()) + "\r\n");
			}
		}

		@Override
		public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
			listener.onReceived((String) e.getMessage());
		}

		@Override
		public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
			if (channel != null) {
				timer.newTimeout(new ReconnectTask(this), RECONNECT_DELAY, TimeUnit.SECONDS);
			}
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
			Log.d("SubPushService", "push connection: " + e.getCause());
			e.getChannel().close();
		}
	}
}
