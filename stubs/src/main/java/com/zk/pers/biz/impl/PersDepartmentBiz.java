/*
 * Stand-in for the platform's department service over pers_department.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.entity.PersDepartment;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class PersDepartmentBiz extends BaseBiz<PersDepartment, IBaseDao<PersDepartment>> implements IPersDepartmentBiz {
	@Override
	public PersDepartment getPersDepartmentByCode(String code) {
		return findUniqueBy("code", code);
	}

	@Override
	public Map<String, String> isMayDel(String[] ids) {
		Map<String, String> ret = new HashMap<String, String>();
		ret.put("ret", "ok");
		for (String id : ids) {
			Object[] deptId = new Object[] {Integer.valueOf(id.trim())};
			if (countByHql("select count(*) from PersDepartment where parentDept.id=?", deptId) > 0
					|| countByHql("select count(*) from PersPerson where dept.id=?", deptId) > 0) {
				ret.put("ret", "fail");
				ret.put("msg", "The department " + id + " still has sub-departments or persons");
				break;
			}
		}
		return ret;
	}
}
