/*
 * Service layer that forwards entity reads, saves, deletes and HQL calls to an injected BaseDAO,
 * which setDao must supply before any other call. It also derives a version filter from
 * PublishedRecords rows. The last max versionCode and the subject mode are kept in public instance
 * fields, which getPubVersionCondition and getVersionCode overwrite on each call and isQb reads
 * back.
 */
package com.briraria.common.domain.manager.impl;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.common.domain.dao.BaseDAO;
import com.briraria.common.domain.manager.BaseManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class  BaseManagerImpl implements BaseManager {
    protected BaseDAO dao;
    /**
     * Last max versionCode read; null until a version query runs, or when no row has a version.
     */
    public String version_code=null;
    public boolean isqb=true;//发布记录的subject不是qe时为true
    
    public void setDao(BaseDAO dao) {
        this.dao = dao;
    }
    public Object get(Object obj){
    	return dao.getObject(obj);
    }
    public Object save(Object object) {
        return dao.saveObject(object);
    }
    public void delete(List objs){
    	dao.removeObjects(objs);
    }
    public void delete(Object obj) {
    	dao.removeObject(obj);
    }
    public void removeObject(Object obj ) {
    	dao.removeObject(obj);
    }
    @Deprecated
    public List getByHQL(String hQuery) {
        // Any exception is printed and rethrown unchanged.
        try{
        return dao.queryObjects(hQuery);
        }catch(Exception e){
        	e.printStackTrace();
        	throw e;
        }
    }

    @Deprecated
    public List getByHQL(String hQuery, Object[] params){
   try {
    	return dao.queryObjects(hQuery, params);
   } catch (Exception e) {
	e.printStackTrace();
	throw e;
   }
    }
    @Deprecated
    public List queryByProp(String hql){
        return dao.queryByProp(hql);
    }
    @Deprecated
    public void executeHSQL(String hql) {
        dao.executeHSQL(hql);
    }
    public Object saveObject(Object obj) {
        return dao.saveObject(obj);
    }
    public List getAll(Class entityClass){
    	return dao.getAll(entityClass);
    }
    public List getAll(Class entityClass,String orderBy,boolean isAsc ){
    	return dao.getAll(entityClass, orderBy, isAsc );
    }
    /**
     * A null collection is a no-op. Each element is saved on its own through save, so when one
     * fails, the elements before it have already been passed to saveOrUpdate.
     */
    public void saveAll(Collection objects) {        
        if (objects != null) {            
            for (Object object : objects) {                
                save(object);
            }
        }
    }
   
  

	public Object get(Class entityClass, Serializable id) {
	return 	dao.getObject(entityClass, id);
	}

	@Deprecated
	public Object get(Object obj, Serializable id) {
		return get(obj.getClass(),id);
	}
	/**
	 * The filter is chosen by the first non-null subject returned. If there are no subject rows,
	 * the result is "". alias is the HQL alias for the entity. For example, "t" with a
	 * subject other than "qe" gives " and (length(t.id)=36 or length(t.id)<8)".
	 */
	@Override
	public String getPubVersionCondition(String alias){
		String condition = "";
		String sql = null; 
		List list = null;
		/*查询pub表的subject*/
		sql = "select pub.subject from PublishedRecords pub where pub.subject is not null";
		list = dao.queryObjects(sql);
		if(list.size()==0)
			 return "";
        if(((String)list.get(0)).equals("qe")){
            sql="select max(pub.versionCode) from PublishedRecords pub";
    	    list=dao.queryObjects(sql);
    	    // The max over all rows gives a single row, whose value is null when no row has a
    	    // versionCode; then the condition stays empty but isqb is still set to false.
    	    // Otherwise, with alias "t" and version "0003", the result is " and t.id like '%0003%'
    	    // ".
    	    version_code=(String)list.get(0);
       	    if(version_code !=null)
       	    	condition = " and :id like '%"+version_code+"%' ";
       	    isqb=false;
        }else{
        	condition = " and (length(:id)=36 or length(:id)<8)";
        	isqb=true;
        }
        if(condition != null)
           condition = condition.replace(":id", alias+".id");
		return condition;
	}
	public String getVersionCode() {
		String sql="select max(pub.versionCode) from PublishedRecords pub";
		List list=dao.queryObjects(sql);
	    // Overwrites the shared version_code; the value is null when no PublishedRecords row has a
	    // versionCode.
	    version_code=(String)list.get(0);
		return version_code;
	}
	public boolean isQb() {
		return isqb;
	}
	public <BO extends BaseBO> List<BO> getVersionObjects(
			Class<BO> entityClass, String version) {
	 return queryVersionObjects(entityClass, version);
	}
	public <BO extends BaseBO> List<BO> getCurrentVersionObjects(Class<BO> entityClass) {
		// The current version is the largest versionCode, as the database orders that column's
		// values.
		String currentVersion=getVersionCode();
		 return queryVersionObjects(entityClass, currentVersion);
	}
	private List queryVersionObjects(Class entityClass, String version) {
		// The version is read from characters 37 to 40 of the id, since HQL substring is 1-based.
		// That is the four characters after a 36-character prefix. A query failure reaches the
		// caller.
		String hql="from "+entityClass.getName()+" where substring(id,37,4)=?";
		return dao.queryObjects(hql, new Object[]{version});
	}
}
