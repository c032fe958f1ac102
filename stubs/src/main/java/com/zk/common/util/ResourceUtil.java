/*
 * Stand-in for the platform's resource loader: one resource from the class path.
 */
package com.zk.common.util;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class ResourceUtil {
	public static Resource loadResourcesOne(String path) {
		return new ClassPathResource(path);
	}
}
