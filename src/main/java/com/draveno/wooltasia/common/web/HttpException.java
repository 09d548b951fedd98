/*
 * Checked exception that carries an OkHttp Response; its code and message are read straight from
 * that response.
 */
package com.draveno.wooltasia.common.web;

import okhttp3.Response;

public class HttpException extends Exception {

	private Response response;
	
	/**
	 * The response is not null-checked, so code() and message() throw NullPointerException if it
	 * is null.
	 */
	public HttpException(Response response) {
		this.response = response;
	}
	
	public int code() {
		return response.code();
	}

	public Response getResponse() {
		return response;
	}
	
	public String message() {
		return response.message();
	}
	
}
