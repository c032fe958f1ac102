/*
 * Stand-in for the platform's page text helper: replaces each ${key} with its text from the
 * message bundles i18n/*.properties on the classpath; an unknown key is left as it is.
 */
package com.zk.common.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class PageUtil {
	private static final Pattern KEY = Pattern.compile("\\$\\{([A-Za-z0-9_.]+)\\}");
	private static Properties messages;

	public static String i18n(String text) {
		if (text == null) {
			return null;
		}
		Matcher matcher = KEY.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String value = getMessages().getProperty(matcher.group(1), matcher.group());
			matcher.appendReplacement(result, Matcher.quoteReplacement(value));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private static synchronized Properties getMessages() {
		if (messages == null) {
			Properties loaded = new Properties();
			try {
				for (Resource resource : new PathMatchingResourcePatternResolver()
						.getResources("classpath*:i18n/*.properties")) {
					try (Reader reader = new InputStreamReader(resource.getInputStream(), StandardCharsets.UTF_8)) {
						loaded.load(reader);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			messages = loaded;
		}
		return messages;
	}
}
