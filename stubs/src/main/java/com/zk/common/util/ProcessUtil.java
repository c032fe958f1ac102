/*
 * Stand-in for the platform's progress reporter: the finished message of the current request,
 * which ImportCrudAction.writerRetResult puts in its reply.
 */
package com.zk.common.util;

public class ProcessUtil {
	private static final ThreadLocal<String> FINISHED = new ThreadLocal<String>();

	public void finishProcess(String message) {
		FINISHED.set(PageUtil.i18n(message));
	}

	/** Gives the finished message of this thread once, then forgets it. */
	public static String takeFinished() {
		String message = FINISHED.get();
		FINISHED.remove();
		return message;
	}
}
