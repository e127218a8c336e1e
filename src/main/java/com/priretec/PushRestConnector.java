/*
 * ServerConnector subclass that keeps a reference to its PushRestAPIController and exposes the
 * parent's getResponse result as a public method.
 */
package com.priretec;

import com.quarenex.wallet.push.PushRestAPIController;
import com.quarenex.wallet.push.ServerConnector;

import java.net.MalformedURLException;
import java.net.ProtocolException;

import org.apache.http.HttpResponse;

public class PushRestConnector extends ServerConnector {

    public final PushRestAPIController controller;

    /**
     * Passes only the URL to the parent. The parent's URL handling can throw
     * MalformedURLException.
     */
    public PushRestConnector(PushRestAPIController apiController, String url) throws MalformedURLException {
        super(url);
        controller = apiController;
    }

    /**
     * Same as the URL-only constructor, but also passes the timeout value to the parent.
     */
    public PushRestConnector(PushRestAPIController apiController, String url, int timeout) throws MalformedURLException {
        super(url, timeout);
        controller = apiController;
    }

    /**
     * Returns the parent's getResponse result unchanged, including any ProtocolException it
     * throws.
     */
    public HttpResponse fetchHttpResponse() throws ProtocolException {
        return  super.getResponse();
    }
}
