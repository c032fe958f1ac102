/*
 * Gives each subclass a log4j logger named after its runtime class.
 */
package com.zk.docking.api.controller;

import org.apache.log4j.Logger;

public class BaseRestful {
	public Logger logger = Logger.getLogger(this.getClass());
}
