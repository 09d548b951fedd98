/*
 * Enumerates the nine standard HTTP request methods, from GET to PATCH.
 */
package com.draveno.wooltasia.common.web;

public enum RestMethod {
	
	GET,
	
	HEAD,
	
	POST,
	
	PUT,
	
	DELETE,
	
	CONNECT,
	
	OPTIONS,
	
	TRACE,
	
	PATCH;
	
}
