/*
 * The JSON answer of the REST handlers: a code (0 success), a message and optional data. A new
 * message says success until a handler sets a failure code and text.
 */
package com.zk.docking.vo;

import com.zk.docking.util.DockingConstUtil;

public class ResultMessage {
	private int code = DockingConstUtil.OP_SUCCESS;
	private String message = DockingConstUtil.SUCCESS;
	private Object data;

	public ResultMessage() {
	}

	public ResultMessage(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public ResultMessage(Object data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
