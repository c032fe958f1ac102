/*
 * Stand-in for the platform's Redis client: a jedis pool on the host and port in
 * system.properties.
 */
package com.zk.common.util;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class Redis {
	private static Redis instance;
	private final JedisPool pool;

	private Redis(String host, int port) {
		pool = new JedisPool(host, port);
	}

	public static synchronized Redis getInstance() {
		if (instance == null) {
			instance = new Redis(PropertiesUtil.getValue("redis.host"),
					Integer.parseInt(PropertiesUtil.getValue("redis.port")));
		}
		return instance;
	}

	public String get(String key) {
		try (Jedis jedis = pool.getResource()) {
			return jedis.get(key);
		}
	}

	public void set(String key, String value) {
		try (Jedis jedis = pool.getResource()) {
			jedis.set(key, value);
		}
	}
}
