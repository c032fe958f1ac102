/*
 * Stand-in for the platform's person attribute service. The built-in text attributes (the person
 * fields an import can fill besides the fixed ones) are seeded when the context starts and the
 * table is empty; the event arrives through the bean's proxy, so the seeding runs in a transaction.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.pers.biz.IPersAttributeBiz;
import com.zk.pers.entity.PersAttribute;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Service;

@Service
public class PersAttributeBiz extends BaseBiz<PersAttribute, IBaseDao<PersAttribute>>
		implements IPersAttributeBiz, ApplicationListener<ContextRefreshedEvent> {
	private static final String[] INIT_ATTRS = {"card_no", "person_pwd", "birthday", "gender"};

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		if (countByHql("select count(*) from PersAttribute", new Object[0]) == 0) {
			for (int i = 0; i < INIT_ATTRS.length; i++) {
				save(new PersAttribute(INIT_ATTRS[i], "text", "init", i + 1));
			}
		}
	}
}
