/*
 * Chooses how to send a request from the method's HTTP verb and returns the raw response stream,
 * or null for verbs other than GET or POST.
 */
package com.jalnevel.webaccess;

import java.io.InputStream;

public class RestClient {

	// Send request to server
	public InputStream sendRequest(ServiceMethods method,String urlParam, String accessToken, String parameters) {
		InputStream serviceResponse = null;
		String requestMethod = ServiceURLs.getRequestType(method);

		if(requestMethod.equals("GET")){
			String reqUrl;
			// GET puts parameters into the URL and sends no body; urlParam goes unused here.
			reqUrl = ServiceURLs.getRequestedURL(method, parameters);
	        serviceResponse = new UrlConnHelper().sendRequest(reqUrl, accessToken, null, requestMethod);
		}else if(requestMethod.equals("POST")){
			String reqUrl = null;
			// Login and RSA token requests skip the access token; other POSTs send it, with
			// parameters as the body.
			if (method == ServiceMethods.WS_Login){
				serviceResponse = new UrlConnHelper().sendRequestLogin(ServiceURLs.getRequestedURL(method), parameters, requestMethod);
			} else if (method == ServiceMethods.WS_GetRSAToken){
				serviceResponse = new UrlConnHelper().sendRequestRSA(ServiceURLs.getRequestedURL(method), parameters, requestMethod);
			}else{
				if (urlParam!=null){
					reqUrl = ServiceURLs.getRequestedURL(method, urlParam);
				}else {
					reqUrl = ServiceURLs.getRequestedURL(method);
				}
				serviceResponse = new UrlConnHelper().sendRequest(reqUrl, accessToken, parameters, requestMethod);
			}

		}
		
		return serviceResponse;
	}
}
