/*
 * Opens a URL with the same connect and read timeout and returns the response stream, which the
 * caller must close.
 */
package com.melvivio.nfilter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/*
 * URL 을 GET 으로 연다
 * */
public class UrlReader
{
	/**
	 * Until setTimeout is called, 0 means both waits are unlimited, per URLConnection.
	 */
	private int timeout = 0;

	public UrlReader()
	{
	}

	public void setTimeout(int ms)
	{
		timeout = ms;
	}

	public InputStream open(String url) throws IOException
	{
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		// getInputStream sends the request and throws IOException, including
		// SocketTimeoutException, on failure.
		return connection.getInputStream();
	}
}
