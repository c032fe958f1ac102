/*
 * Stand-in for the platform's generic business contract over one entity type.
 */
package com.zk.common.biz.generic;

import com.zk.common.dao.generic.support.Page;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface IBaseBiz<T> {
	T get(Serializable id);

	void save(T entity);

	T merge(T entity);

	void delete(T entity);

	void delete(Collection<T> entities);

	void deleteById(Serializable id);

	void delById(String[] ids);

	List<T> findBy(String propertyName, Object value);

	T findUniqueBy(String propertyName, Object value);

	T findUniqueByProperties(String[] propertyNames, Object[] values);

	<X> List<X> findEntity(String hql, Object[] values);

	int countByHql(String hql, Object[] values);

	List<T> getAll();

	Page pagedQuery(Integer pageNo, Integer pageSize);
}
