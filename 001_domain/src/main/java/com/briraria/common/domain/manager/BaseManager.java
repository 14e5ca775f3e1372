/*
 * Declares a service-layer contract that receives a BaseDAO through setDao, mirrors its retrieval,
 * saving, deletion and listing operations, and adds bulk saving over a Collection and BaseBO
 * lookups filtered by a version code.
 */
package com.briraria.common.domain.manager;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.common.domain.dao.BaseDAO;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public abstract interface BaseManager
{
  /**
   * Interface fields are implicitly static and final, so these compile-time constants are inlined
   * into every class that reads them.
   */
  public static final boolean isOfficial = false;
  public static final int maxProcedureDocCount = 5;
  public static final int maxProcedureCount = 2;
  public static final int maxXfileCount = 20;

  public abstract void setDao(BaseDAO dao);

  public abstract Object get(Object obj);

  @Deprecated
  public abstract Object get(Object obj, Serializable id);

  public abstract Object get(Class clazz, Serializable id);

  public abstract Object save(Object obj);

  public abstract void saveAll(Collection objects);

  public abstract void delete(List objects);

  public abstract void delete(Object obj);

  public abstract void removeObject(Object obj);

  @Deprecated
  public abstract List getByHQL(String hql);

  @Deprecated
  public abstract List queryByProp(String hql);

  public abstract List getAll(Class clazz);

  public abstract List getAll(Class clazz, String orderBy, boolean ascending);

  @Deprecated
  public abstract void executeHSQL(String hql);

  public abstract Object getPubVersionCondition(String alias);

  public abstract boolean isQb();

  public abstract String getVersionCode();

  /**
   * Binding BO to the Class argument types the returned list to that same BaseBO subtype, so
   * callers need no cast.
   */
  public abstract <BO extends BaseBO> List<BO> getVersionObjects(Class<BO> clazz, String versionCode);

  public abstract <BO extends BaseBO> List<BO> getCurrentVersionObjects(Class<BO> clazz);
}
