/*
 * Declares a generic persistence contract: loading, saving and removing entity objects by
 * instance, class or identifier, and running HQL or native SQL either through string-based methods
 * or through returned Hibernate Query and SQLQuery objects.
 */
package com.briraria.common.domain.dao;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;

public abstract interface BaseDAO
{
  public abstract Object getObject(Object obj); 
  
  @Deprecated
  public abstract Object getObject(Object obj, Serializable id);

  public abstract Object getObject(Class clazz, Serializable id);

  public abstract Object saveObject(Object obj);

  public abstract void removeObject(Object obj);

  public abstract void removeObjects(List objects);

  public abstract List queryObjects(String hql);

  public abstract List queryObjects(String hql, Object[] params);

  @Deprecated
  public abstract List queryByProp(String hql);

  public abstract void executeHSQL(String hql);

  public abstract List getAll(Class clazz);

  public abstract List getAll(Class clazz, String orderBy, boolean ascending);

  /**
   * Query objects returned here and below are not yet run; the caller binds any parameters and
   * executes them.
   */
  public abstract Query getNamedQuery(String queryName);

  public abstract Query createQuery(String hql);

  public abstract SQLQuery createSQLQuery(String sql);
}
