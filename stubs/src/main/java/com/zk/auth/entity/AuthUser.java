/*
 * Stand-in for the platform's signed-in operator.
 */
package com.zk.auth.entity;

public class AuthUser {
	private String username;

	public AuthUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
