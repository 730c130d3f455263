/*
 * Sends form POSTs through the client held by HttpClientPool and returns the response without
 * reading it. The caller must pass the response to releaseHttpClient, or the connection stays
 * leased; the pool test shows this when a second request times out.
 */
package com.drarizo.base.technicalservice.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通过HttpClient连接池发送请求
 */
public class HttpClientUtil {

	/**
	 * 以表单方式POST请求参数
	 * 
	 * @param headers
	 *            请求头，可为null
	 */
	public static HttpResponse post(HttpClientPool httpClientPool, String url, Map<String, Object> params,
			Map<String, String> headers, String charset) throws IOException {
		HttpPost post = new HttpPost(url);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				post.setHeader(header.getKey(), header.getValue());
			}
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Each value goes through String.valueOf, so a number is sent in decimal and a null
			// value as the text null. params itself must not be null.
			pairs.add(new BasicNameValuePair(param.getKey(), String.valueOf(param.getValue())));
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, charset));
		return httpClientPool.getHttpClient().execute(post);
	}

	/**
	 * 释放HttpResponse，连接交还连接池
	 */
	public void releaseHttpClient(HttpClientPool httpClientPool, HttpResponse httpResponse) {
		httpClientPool.releaseHttpClient(httpResponse);
	}
}
