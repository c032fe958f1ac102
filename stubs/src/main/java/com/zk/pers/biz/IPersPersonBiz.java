/*
 * Stand-in for the platform's person service.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.bean.PersPersonBean;
import com.zk.pers.entity.PersPerson;

import java.util.List;

public interface IPersPersonBiz extends IBaseBiz<PersPerson> {
	PersPerson getPersonByPin(String pin);

	/** Creates or updates the person of the bean's pin; null fields keep their value. */
	PersPerson editPerson(PersPersonBean bean) throws Exception;

	/** Persons other than the one of this id that have this password. */
	Integer getCountByPersonIdAndPwd(String id, String pwd);

	Integer getCountByPersonPwd(String pwd);

	/** The reserved (duress) passwords, setting pers.forcePwds. */
	List<String> getForcePwdList();

	void delRealByPin(List<String> pins);
}
