/*
 * Stand-in for the platform's person service over pers_person: edits a person from the form bean
 * with the cards, the access record and its levels, and deletes a person with all that hangs on it.
 */
package com.zk.pers.biz.impl;

import com.zk.acc.biz.IAccLevelBiz;
import com.zk.acc.biz.IAccPersonBiz;
import com.zk.acc.entity.AccPerson;
import com.zk.base.util.BaseStringUtil;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.common.exception.ZKBusinessException;
import com.zk.common.util.ClassUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.pers.bean.PersPersonBean;
import com.zk.pers.biz.IPersBioTemplateBiz;
import com.zk.pers.biz.IPersCardBiz;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.innerinvoke.PersPersonInnerInvokeAbstract;

import java.io.File;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersPersonBiz extends BaseBiz<PersPerson, IBaseDao<PersPerson>> implements IPersPersonBiz {
	/** The fields copied from the bean when they are not null. */
	private static final String[] FIELDS = {"name", "lastName", "gender", "email", "mobilePhone", "personPwd",
		"personPhotoPath"};
	private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
	@Autowired
	private IPersDepartmentBiz persDepartmentBiz;
	@Autowired
	private IPersCardBiz persCardBiz;
	@Autowired
	private IPersBioTemplateBiz persBioTemplateBiz;
	@Autowired
	private IAccPersonBiz accPersonBiz;
	@Autowired
	private IAccLevelBiz accLevelBiz;
	@Autowired
	private PersPersonInnerInvokeAbstract persPersonInnerInvoke;

	@Override
	public PersPerson getPersonByPin(String pin) {
		return findUniqueBy("pin", pin);
	}

	@Override
	public PersPerson editPerson(PersPersonBean bean) throws Exception {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		PersPerson person = getPersonByPin(bean.getPin());
		if (person == null) {
			person = new PersPerson();
			person.setPin(bean.getPin());
			person.setCreateTime(now);
		}
		for (String field : FIELDS) {
			Object value = PropertyUtils.getProperty(bean, field);
			if (value != null) {
				PropertyUtils.setProperty(person, field, value);
			}
		}
		if (StringUtils.isNotBlank(bean.getDeptCode())) {
			PersDepartment dept = persDepartmentBiz.getPersDepartmentByCode(bean.getDeptCode());
			if (dept == null) {
				throw new ZKBusinessException("No department has the code " + bean.getDeptCode());
			}
			person.setDept(dept);
		}
		if (StringUtils.isNotBlank(bean.getBirthdayStr())) {
			person.setBirthday(DateUtils.parseDate(bean.getBirthdayStr(), DATE_FORMATS));
		}
		person.setUpdateTime(now);
		save(person);
		// Cards: a null main card or supply list keeps the current one.
		if (bean.getCardNo() != null || bean.getSupplyCards() != null) {
			String mainCardNo = bean.getCardNo();
			if (mainCardNo == null) {
				PersCard main = persCardBiz.findUniqueByProperties(new String[] {"person", "cardType"},
						new Object[] {person, (short) 0});
				mainCardNo = main == null ? null : main.getCardNo();
			}
			String supplyCards = bean.getSupplyCards() != null ? bean.getSupplyCards()
					: BaseStringUtil.join(persCardBiz.getsupplyCardNoByPin(person.getPin()), ",");
			persCardBiz.updatePersonCardInfo(person, mainCardNo, supplyCards);
		}
		// The access record, with the valid time only when the bean's map asks for it.
		AccPerson accPerson = accPersonBiz.get(person.getId());
		if (accPerson == null) {
			accPerson = new AccPerson(person.getId());
		}
		boolean validTime = "true".equals(String.valueOf(bean.getParamMap().get("accPerson#isSetValidTime")));
		accPerson.setIsSetValidTime(validTime);
		accPerson.setStartTime(validTime ? DateUtils.parseDate(bean.getAccStartTime(), DATE_FORMATS) : null);
		accPerson.setEndTime(validTime ? DateUtils.parseDate(bean.getAccEndTime(), DATE_FORMATS) : null);
		accPersonBiz.save(accPerson);
		accLevelBiz.immeDelPersonLevel(bean.getAccDelAccLevelIds(), person.getId().toString());
		accLevelBiz.addPersonLevel(bean.getAccAddAccLevelIds(), person.getId().toString());
		persPersonInnerInvoke.edit(person, bean.getParamMap());
		return person;
	}

	@Override
	public Integer getCountByPersonIdAndPwd(String id, String pwd) {
		return countByHql("select count(*) from PersPerson where personPwd=? and id<>?",
				new Object[] {pwd, Integer.valueOf(id)});
	}

	@Override
	public Integer getCountByPersonPwd(String pwd) {
		return countByHql("select count(*) from PersPerson where personPwd=?", new Object[] {pwd});
	}

	@Override
	public List<String> getForcePwdList() {
		return BaseStringUtil.strToList(PropertiesUtil.getValue("pers.forcePwds"));
	}

	@Override
	public void delRealByPin(List<String> pins) {
		for (String pin : pins) {
			PersPerson person = getPersonByPin(pin);
			if (person == null) {
				continue;
			}
			persCardBiz.delete(persCardBiz.findBy("person", person));
			persBioTemplateBiz.delete(persBioTemplateBiz.findBy("person", person));
			accPersonBiz.deleteById(person.getId());
			if (StringUtils.isNotBlank(person.getPersonPhotoPath())) {
				new File(ClassUtil.getRootPath(), person.getPersonPhotoPath()).delete();
			}
			delete(person);
		}
	}
}
