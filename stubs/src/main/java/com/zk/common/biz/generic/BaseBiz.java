/*
 * Stand-in for the platform's generic business base class. The DAO is the bean of type D when one
 * exists; otherwise a plain BaseDao over the entity named by the first type argument.
 */
package com.zk.common.biz.generic;

import com.zk.common.dao.generic.BaseDao;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.common.dao.generic.support.Page;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;

public class BaseBiz<T, D extends IBaseDao<T>> implements IBaseBiz<T>, InitializingBean {
	@Autowired(required = false)
	protected D dao;
	@Autowired
	private SessionFactory sessionFactory;
	protected Class<T> entityClass;

	@Override
	@SuppressWarnings("unchecked")
	public void afterPropertiesSet() {
		entityClass = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), BaseBiz.class)[0];
		if (dao == null) {
			dao = (D) new BaseDao<T>(entityClass, sessionFactory);
		}
	}

	@Override
	public T get(Serializable id) {
		return dao.get(id);
	}

	@Override
	public void save(T entity) {
		dao.save(entity);
	}

	@Override
	public T merge(T entity) {
		return dao.merge(entity);
	}

	@Override
	public void delete(T entity) {
		dao.delete(entity);
	}

	@Override
	public void delete(Collection<T> entities) {
		if (entities != null) {
			for (T entity : entities) {
				dao.delete(entity);
			}
		}
	}

	@Override
	public void deleteById(Serializable id) {
		T entity = get(id);
		if (entity != null) {
			dao.delete(entity);
		}
	}

	@Override
	public void delById(String[] ids) {
		for (String id : ids) {
			deleteById(Integer.valueOf(id.trim()));
		}
	}

	@Override
	public List<T> findBy(String propertyName, Object value) {
		return findByProperties(new String[] {propertyName}, new Object[] {value});
	}

	@Override
	public T findUniqueBy(String propertyName, Object value) {
		return findUniqueByProperties(new String[] {propertyName}, new Object[] {value});
	}

	@Override
	public T findUniqueByProperties(String[] propertyNames, Object[] values) {
		List<T> list = findByProperties(propertyNames, values);
		return list.isEmpty() ? null : list.get(0);
	}

	private List<T> findByProperties(String[] propertyNames, Object[] values) {
		StringBuilder hql = new StringBuilder("from " + entityClass.getSimpleName() + " where 1=1");
		for (String propertyName : propertyNames) {
			hql.append(" and ").append(propertyName).append("=?");
		}
		return dao.find(hql.toString(), values);
	}

	@Override
	public <X> List<X> findEntity(String hql, Object[] values) {
		return dao.find(hql, values);
	}

	@Override
	public int countByHql(String hql, Object[] values) {
		List<Number> counts = dao.find(hql, values);
		return counts.isEmpty() ? 0 : counts.get(0).intValue();
	}

	@Override
	public List<T> getAll() {
		return dao.find("from " + entityClass.getSimpleName() + " order by id");
	}

	@Override
	public Page pagedQuery(Integer pageNo, Integer pageSize) {
		return dao.pagedQuery("from " + entityClass.getSimpleName() + " order by id", pageNo, pageSize);
	}
}
