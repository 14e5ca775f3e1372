/*
 * Generic Hibernate data access built on Spring's HibernateDaoSupport, working on any mapped
 * entity class that is passed in or taken from an object's runtime class. Lookups, saves, deletes
 * and HQL reads mostly go through the inherited HibernateTemplate. The methods that return a Query
 * or bind parameters use the session from getSession directly and hand the Query back to the
 * caller to bind and run.
 */
package com.briraria.common.domain.dao.hibernate;

import com.briraria.common.domain.dao.BaseDAO;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class BaseDAOHibernate extends HibernateDaoSupport implements BaseDAO {

    public Object getObject(Object obj) {
		Object ret=null;
		try{
	    // The id is read through a public no-argument getId and must be a String. A missing
	    // method, a failing call, a non-String id or a failing lookup is printed and thrown on.
	    Method meth=obj.getClass().getMethod("getId", new Class[]{});
		String id=(String)meth.invoke(obj, new Object[]{});
		ret=this.getHibernateTemplate().get(obj.getClass(), id);
		}catch(Exception e){
			System.out.println("class "+obj.getClass()+" is not id property");
			e.printStackTrace();
			throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalArgumentException(e);
		}
	return ret;
}
    @Deprecated
	public Object getObject(Object obj,Serializable id){
    	Object o=null;
    	try{
    		
    	
    	o=this.getHibernateTemplate().get(obj.getClass(), id);
    	}catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	return o;
    }
    
	public Object getObject(Class entityClass, Serializable id) {
		return this.getHibernateTemplate().get(entityClass, id);
	}

	/**
	 * Tries saveOrUpdate first; if that throws for any reason, merge is called instead, and any
	 * exception from merge reaches the caller. Either way the argument itself is returned, not the
	 * instance that merge hands back.
	 */
	public Object saveObject(Object obj) {
		try{
			this.getHibernateTemplate().saveOrUpdate(obj);
		}catch(Exception e){
			this.getHibernateTemplate().merge(obj);
		}
		return obj;
	}

	public void removeObject(Object obj) {
		this.getHibernateTemplate().delete(obj);
	}

	public List queryObjects(String hql) {
		return this.getHibernateTemplate().find(hql);
	}

	public void removeObjects(List objs) {
		this.getHibernateTemplate().deleteAll(objs);
	}

	public List queryByProp(String hql) {
		return getSession().createQuery(hql).list();
	}

	/**
	 * Runs a bulk HQL update or delete inside a template callback; the count of affected rows is
	 * dropped.
	 */
	public void executeHSQL(final String hql) {
		HibernateCallback callback = new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				session.createQuery(hql).executeUpdate();
				return null;
			}
		};
		getHibernateTemplate().execute(callback);
	}

	public List getAll(Class entityClass) {
		 
		return getHibernateTemplate().loadAll(entityClass);
	}

	/**
	 * Loads every row of entityClass sorted on the property orderBy, ascending when isAsc is true
	 * and descending otherwise.
	 */
	public List getAll(Class entityClass,String orderBy,boolean isAsc) {
		if(isAsc)
	 
	 
			return getHibernateTemplate().findByCriteria(DetachedCriteria.forClass(entityClass).addOrder(Order.asc(orderBy)));
		
		else	
			return getHibernateTemplate().findByCriteria(DetachedCriteria.forClass(entityClass).addOrder(Order.desc(orderBy)));
	}

	/**
	 * params must not be null; element i binds to the i-th ? in the HQL, so the array length must
	 * match the placeholder count.
	 */
	public List queryObjects(String hql, Object[] params) {
		Query q = getSession().createQuery(hql);
		// Hibernate positional parameters start at 0
		for (int i = 0; i < params.length; i++) {
			q.setParameter(i, params[i]);
		}
		return q.list();

	}

	public Query getNamedQuery(String name) {
		return getSession().getNamedQuery(name);

	}
	public Query createQuery(String hql)
    {
        return getSession().createQuery(hql);
    }

	public SQLQuery createSQLQuery(String sql) {
        return getSession().createSQLQuery(sql);
	}

   
}
