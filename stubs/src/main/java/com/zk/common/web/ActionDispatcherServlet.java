/*
 * Stand-in for the platform's action dispatcher: /{beanName}!{method}.action takes the bean of
 * that name from the context, hands it the request and response, calls the method and forwards a
 * returned view name to /WEB-INF/view/{name}.jsp.
 */
package com.zk.common.web;

import com.zk.common.util.ApplicationContextUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ActionDispatcherServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String path = request.getServletPath();
		String action = path.substring(path.lastIndexOf('/') + 1, path.length() - ".action".length());
		int mark = action.indexOf('!');
		if (mark < 0 || ApplicationContextUtil.getContext() == null
				|| !ApplicationContextUtil.getContext().containsBean(action.substring(0, mark))) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		ImportCrudAction<?, ?> bean = (ImportCrudAction<?, ?>) ApplicationContextUtil.getContext()
				.getBean(action.substring(0, mark));
		bean.setServletRequest(request);
		bean.setServletResponse(response);
		Object view;
		try {
			view = bean.getClass().getMethod(action.substring(mark + 1)).invoke(bean);
		} catch (NoSuchMethodException e) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		} catch (Exception e) {
			throw new ServletException(e);
		}
		if (view instanceof String) {
			request.getRequestDispatcher("/WEB-INF/view/" + view + ".jsp").forward(request, response);
		}
	}
}
