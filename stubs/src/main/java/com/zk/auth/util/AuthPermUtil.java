/*
 * Stand-in for the platform's sign-in: every call is made by one fixed operator.
 */
package com.zk.auth.util;

import com.zk.auth.entity.AuthUser;

public class AuthPermUtil {
	private static final AuthUser OPERATOR = new AuthUser("admin");

	public static AuthUser getCurrentUser() {
		return OPERATOR;
	}
}
