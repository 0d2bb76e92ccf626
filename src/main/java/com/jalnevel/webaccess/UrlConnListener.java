package com.jalnevel.webaccess;

/**
 * Receives the Response once the background request has finished.
 */
public interface UrlConnListener {
    public void onResponseReceived(Response response);
}
