/*
 * Stand-in for the platform's generic DAO contract: the Hibernate operations the module and the
 * other stand-ins call on one entity type.
 */
package com.zk.common.dao.generic;

import com.zk.common.dao.generic.support.Page;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;

public interface IBaseDao<T> {
	T get(Serializable id);

	void save(T entity);

	T merge(T entity);

	void delete(T entity);

	<X> List<X> find(String hql, Object... values);

	Criteria createCriteria();

	Page pagedQuery(String hql, int pageNo, int pageSize, Object... values);
}
