/*
 * Stand-in for the platform's department service.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersDepartment;

import java.util.Map;

public interface IPersDepartmentBiz extends IBaseBiz<PersDepartment> {
	PersDepartment getPersDepartmentByCode(String code);

	/** "ret" is "ok" when no department has sub-departments or persons, else "fail" with "msg". */
	Map<String, String> isMayDel(String[] ids);
}
