/*
 * Stand-in for the platform's hook through which the other modules hear that a person changed.
 */
package com.zk.pers.innerinvoke;

import com.zk.pers.entity.PersPerson;

import java.util.Map;

public abstract class PersPersonInnerInvokeAbstract {
	public abstract void edit(PersPerson person, Map<String, Object> paramMap);
}
