/*
 * Stand-in for the platform modules that hear of a person's change: logs the person and the
 * parameters of the change.
 */
package com.zk.pers.innerinvoke;

import com.zk.pers.entity.PersPerson;

import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class PersPersonLogInnerInvoke extends PersPersonInnerInvokeAbstract {
	private static final Logger logger = Logger.getLogger(PersPersonLogInnerInvoke.class);

	@Override
	public void edit(PersPerson person, Map<String, Object> paramMap) {
		logger.info("person " + person.getPin() + " changed: " + paramMap);
	}
}
