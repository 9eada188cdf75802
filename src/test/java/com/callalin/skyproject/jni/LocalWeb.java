package com.callalin.skyproject.jni;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A web server on 127.0.0.1 for the game's downloads in a test: fixed answers by path, requests recorded. */
public final class LocalWeb implements AutoCloseable {
	/**
	 * Handlers run on the server's threads, so the list is synchronized.
	 */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public LocalWeb() throws IOException {
		this(0);
	}

	/** On the given port (0: any free one). */
	public LocalWeb(int port) throws IOException {
		// Bound to loopback only; a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.start();
	}

	/** Answers GETs of the path with the body; returns its URL. */
	public String serve(String path, byte[] body) {
		// Contexts match by path prefix; serving the same path twice throws
		// IllegalArgumentException.
		server.createContext(path, exchange -> {
			requests.add(exchange.getRequestURI().toString());
			// An empty body gives length 0, which HttpServer treats as chunked; closing the stream
			// ends it.
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** An address on this machine where nothing listens. */
	public static String refused() throws IOException {
		// Binds a free port and closes it at once, so connections there are refused unless
		// something takes the port in between.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		socket.close();
		return "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	@Override
	public void close() {
		// Stops with no delay for exchanges still in progress.
		server.stop(0);
	}
}
