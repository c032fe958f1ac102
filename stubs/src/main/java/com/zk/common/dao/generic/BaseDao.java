/*
 * Stand-in for the platform's generic Hibernate DAO. Subclasses name their entity through the type
 * argument; BaseBiz builds a plain instance for an entity that has no DAO class of its own. HQL
 * takes JDBC-style "?" parameters bound in order.
 */
package com.zk.common.dao.generic;

import com.zk.common.dao.generic.support.Page;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;

public class BaseDao<T> implements IBaseDao<T> {
	@Autowired
	protected SessionFactory sessionFactory;
	protected Class<T> entityClass;

	@SuppressWarnings("unchecked")
	public BaseDao() {
		entityClass = (Class<T>) GenericTypeResolver.resolveTypeArgument(getClass(), BaseDao.class);
	}

	public BaseDao(Class<T> entityClass, SessionFactory sessionFactory) {
		this.entityClass = entityClass;
		this.sessionFactory = sessionFactory;
	}

	public Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public T get(Serializable id) {
		return id == null ? null : getSession().get(entityClass, id);
	}

	@Override
	public void save(T entity) {
		getSession().saveOrUpdate(entity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T merge(T entity) {
		return (T) getSession().merge(entity);
	}

	@Override
	public void delete(T entity) {
		getSession().delete(entity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <X> List<X> find(String hql, Object... values) {
		return createQuery(hql, values).list();
	}

	@Override
	@SuppressWarnings("deprecation")
	public Criteria createCriteria() {
		return getSession().createCriteria(entityClass);
	}

	@Override
	public Page pagedQuery(String hql, int pageNo, int pageSize, Object... values) {
		return new Page(createQuery(hql, values).setFirstResult(Math.max(pageNo - 1, 0) * pageSize)
				.setMaxResults(pageSize).list());
	}

	/** Binds the values to the JDBC-style "?" parameters in order. */
	@SuppressWarnings({"rawtypes", "deprecation"})
	protected Query createQuery(String hql, Object... values) {
		Query query = getSession().createQuery(hql);
		for (int i = 0; values != null && i < values.length; i++) {
			query.setParameter(i, values[i]);
		}
		return query;
	}
}
