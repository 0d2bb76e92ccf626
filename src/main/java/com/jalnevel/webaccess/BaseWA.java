/*
 * Runs a web service call on a background task and hands the parsed result to a listener.
 * startDataDownload checks connectivity and, when online, starts a URLConnSimulator. That task
 * sends the request through RestClient, picks a parser with BaseHandler.getParser and parses the
 * stream. When it finishes, onPostExecute calls back into this object, which forwards the Response
 * to the WebAccessListener given at construction. Each call starts its own task.
 */
package com.jalnevel.webaccess;

import android.content.Context;
import android.os.AsyncTask;

import com.jalnevel.parsers.BaseHandler;
import com.jalnevel.utilities.LogUtils;
import com.jalnevel.utilities.NetworkUtils;

import java.io.InputStream;

public class BaseWA implements UrlConnListener {

    private Context mContext;
    private WebAccessListener listener;

    public BaseWA(Context mContext, WebAccessListener listener){
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * With no network it returns false and starts nothing; the listener is then never called, so
     * the caller must handle the false itself.
     */
    public boolean startDataDownload(ServiceMethods method, String urlAppend, String accessToken, String params){
        if (NetworkUtils.isNetworkConnectionAvailable(mContext)) {
            new URLConnSimulator(this,method, urlAppend, accessToken, params).execute();
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onResponseReceived(Response response) {
        respondWithData(response);
    }

    protected void respondWithData(Response response) {
        listener.dataDownloaded(response);
    }

    class URLConnSimulator extends AsyncTask<String, Integer, Response> {

        UrlConnListener listener;
        ServiceMethods method;
        String urlPart;
        String parameters;
        String session;

        public URLConnSimulator(UrlConnListener listener, ServiceMethods method, String urlAppend, String accessToken, String params){
            this.listener = listener;
            this.method = method;
            parameters = params;
            session = accessToken;
            urlPart = urlAppend;
        }

        @Override
        protected void onPostExecute(Response result) {
            listener.onResponseReceived(result);
        }

        @Override
        protected Response doInBackground(String... arg0) {
            // This default error stays in place when the request throws or no parser exists for
            // the method; only a parser that yields non-null data clears the error flag.
            Response response = new Response(method,true,"Unable to connect server, please try again."); // initializing response ; Default error set as true

            InputStream is = null;
            try {

                LogUtils.info("TestServiceLog","************************************");
                LogUtils.info("TestServiceLog", "WebService: "+method);
                RestClient client = new RestClient();
                is = client.sendRequest(method, urlPart, session, parameters);

                BaseHandler handler = BaseHandler.getParser(method);
                if (handler!=null){
                    LogUtils.info("TestServiceLog", "Parsing started");
                    handler.parse(is);
                    LogUtils.info("TestServiceLog", "Parsing completed");
                    if (handler.getData()!=null){
                        response.isError = false;
                        response.data = handler.getData();
                    }else{
                        response.isError = true;
                    }
                }else{
                    LogUtils.info("TestServiceLog", "Handler null");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                // Closes the stream whether parsing succeeded or threw; an exception while closing
                // is swallowed, so it cannot replace the response.
                if (is!=null){
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }


            return response;
        }

    }

}
