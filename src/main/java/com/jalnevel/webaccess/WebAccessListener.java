package com.jalnevel.webaccess;

/**
 * Receives the Response of a call started through BaseWA, on the main thread.
 */
public interface WebAccessListener {
    public void dataDownloaded(Response response);
}
