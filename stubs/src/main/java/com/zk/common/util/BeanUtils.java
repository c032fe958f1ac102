/*
 * Stand-in for the platform's bean helper: commons-beanutils' property copy.
 */
package com.zk.common.util;

public class BeanUtils extends org.apache.commons.beanutils.BeanUtils {
}
