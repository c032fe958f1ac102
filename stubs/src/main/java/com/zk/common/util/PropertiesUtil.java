/*
 * Stand-in for the platform's settings store: system.properties in the class path, read once and
 * written back on every change.
 */
package com.zk.common.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertiesUtil {
	private static Properties properties;

	public static synchronized Properties getProperties() {
		if (properties == null) {
			Properties loaded = new Properties();
			try (InputStream in = new FileInputStream(file())) {
				loaded.load(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			properties = loaded;
		}
		return properties;
	}

	public static String getValue(String key) {
		return getProperties().getProperty(key);
	}

	public static synchronized void setProperty(String key, String value) {
		getProperties().setProperty(key, value == null ? "" : value);
		try (OutputStream out = new FileOutputStream(file())) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String file() {
		return ClassUtil.getClassPath() + "system.properties";
	}
}
