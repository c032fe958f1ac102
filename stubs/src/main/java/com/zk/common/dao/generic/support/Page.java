/*
 * Stand-in for the platform's page of query results.
 */
package com.zk.common.dao.generic.support;

public class Page {
	private final Object result;

	public Page(Object result) {
		this.result = result;
	}

	public Object getResult() {
		return result;
	}
}
