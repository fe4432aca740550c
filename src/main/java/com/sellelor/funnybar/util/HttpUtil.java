package com.sellelor.funnybar.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * One shared asynchronous HTTP client; the handler gets the result on the thread that made it.
 */
public class HttpUtil {
	private static AsyncHttpClient sClient = new AsyncHttpClient();

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		sClient.get(url, responseHandler);
	}

}
