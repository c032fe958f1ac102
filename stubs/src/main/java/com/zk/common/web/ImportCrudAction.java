/*
 * Stand-in for the platform's action base class for import screens: the action dispatcher hands
 * it the request and response, and the reply helpers write text or JSON to the response.
 */
package com.zk.common.web;

import com.zk.common.util.PageUtil;
import com.zk.common.util.ProcessUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ImportCrudAction<T, B> {
	protected Logger logger = Logger.getLogger(getClass());
	protected HttpServletRequest request;
	protected HttpServletResponse response;
	protected String retStr = "ok";
	protected String msgStr = "${common_op_succeed}";

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setServletResponse(HttpServletResponse response) {
		this.response = response;
	}

	/** Writes the value's text, with its ${key}s translated, as the JSON reply. */
	protected void printWriter(Object value) {
		try {
			response.setContentType("application/json;charset=UTF-8");
			response.getWriter().write(PageUtil.i18n(String.valueOf(value)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Replies {"ret": ret, "msg": msg}, where a finished ProcessUtil message takes msg's place. */
	protected void writerRetResult(String ret, String msg) {
		String finished = ProcessUtil.takeFinished();
		try {
			printWriter(new JSONObject().put("ret", ret).put("msg", finished != null ? finished : msg));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
