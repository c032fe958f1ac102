/*
 * Stand-in for the platform's stored-secret cipher: AES, written as upper-case hex.
 */
package com.zk.common.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

public class EncrypAESUtil {
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"docking-settings".getBytes(StandardCharsets.UTF_8), "AES");

	public static String encrytToString(String text) {
		return DatatypeConverter.printHexBinary(run(Cipher.ENCRYPT_MODE,
				(text == null ? "" : text).getBytes(StandardCharsets.UTF_8)));
	}

	public static String decryptToString(String hex) {
		return new String(run(Cipher.DECRYPT_MODE, DatatypeConverter.parseHexBinary(hex)), StandardCharsets.UTF_8);
	}

	private static byte[] run(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, KEY);
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
