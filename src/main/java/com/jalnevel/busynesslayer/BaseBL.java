package com.jalnevel.busynesslayer;

import android.content.Context;

import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.WebAccessListener;

/**
 * Keeps the context the requests run in and the screen's DataListener, and hands every Response
 * of a finished request on to that listener.
 */
public class BaseBL implements WebAccessListener {

	protected Context mContext;
	protected DataListener dataListener;

	public BaseBL(Context context, DataListener dataListener) {
		this.mContext = context;
		this.dataListener = dataListener;
	}

	@Override
	public void dataDownloaded(Response response) {
		dataListener.dataRetreived(response);
	}
}
