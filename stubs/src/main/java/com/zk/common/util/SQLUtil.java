/*
 * Stand-in for the platform's query store: HQL by key from the classpath files sql/*.properties.
 */
package com.zk.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class SQLUtil {
	private static Properties queries;

	public static synchronized String getHQL(String key) {
		if (queries == null) {
			Properties loaded = new Properties();
			try {
				for (Resource resource : new PathMatchingResourcePatternResolver()
						.getResources("classpath*:sql/*.properties")) {
					try (InputStream in = resource.getInputStream()) {
						loaded.load(in);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			queries = loaded;
		}
		return queries.getProperty(key);
	}
}
