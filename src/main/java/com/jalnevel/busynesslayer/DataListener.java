/*
 * Callback through which finished work hands its Response to a listener.
 */
package com.jalnevel.busynesslayer;

import com.jalnevel.webaccess.Response;

public interface DataListener {
    public void dataRetreived(Response res);
}
