package com.show.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Stand-in for the ShowAPI SDK's request, which is not served: it sends a real GET to the URL with
 * the app id and the added parameters, and hands the response to the handler.
 */
public class ShowApiRequest {
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    private final String mUrl;
    private final RequestParams mParams = new RequestParams();
    private AsyncHttpResponseHandler mHandler;

    public ShowApiRequest(String url, String appId, String appSecret) {
        mUrl = url;
        mParams.put("showapi_appid", appId);
    }

    public ShowApiRequest setResponseHandler(AsyncHttpResponseHandler handler) {
        mHandler = handler;
        return this;
    }

    public ShowApiRequest addTextPara(String name, String value) {
        mParams.put(name, value);
        return this;
    }

    public void get() {
        CLIENT.get(mUrl, mParams, mHandler);
    }

}
