package com.jalnevel.webaccess;

/**
 * The outcome of one web-service call, handed from BaseWA to its listener: the call it answers,
 * whether it failed, and the parsed data (on error, the message to show).
 */
public class Response {

    public ServiceMethods method;
    public boolean isError;
    public Object data;

    public Response(ServiceMethods method, boolean isError, Object data) {
        this.method = method;
        this.isError = isError;
        this.data = data;
    }
}
