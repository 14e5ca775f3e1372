/*
 * Hibernate interceptor that records which BaseBO entities a transaction changes. onSave,
 * onFlushDirty and onDelete each bump a counter and queue the entity with its change kind, onLoad
 * only counts, and afterTransactionCompletion prints and resets everything. onSave and
 * onFlushDirty also force any property named lifeStatus to BaseBO.MODIFIED before Hibernate writes
 * the row.
 */
package com.briraria.common.domain.interceptor;

import com.briraria.app.common.bo.BaseBO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.hibernate.EmptyInterceptor;
import org.hibernate.Transaction;
import org.hibernate.type.Type;

/**
 * Per-transaction counts of inserts, updates, loads and deletes on BaseBO entities. Changed
 * entities are queued once per kind of change, printed as XML when the transaction commits and
 * dropped when each transaction completes. The counters and the queue are instance state shared
 * by every session that uses this interceptor.
 */
public class BrirariaHibernateInterceptor extends EmptyInterceptor {
    private static final long serialVersionUID = -4550585155720420312L;
    /**
     * Changes waiting for the end of the transaction, in the order they were first seen.
     */
    private LinkedList<SyncObject> queue = new LinkedList<SyncObject>();
    private int updates;
    private int creates;
    private int loads;
    private int deletes;
	/**
	 * Non-BaseBO objects are ignored, and an entity already queued with the same type is not
	 * queued again, so several flushes of one entity leave one update record holding the property
	 * names of the first flush.
	 */
	private void addModifyObject(Object bo,int type,List<String> modifyPropertyNames){
    if(bo instanceof BaseBO && !isQueued(bo,type)){
    	System.out.println("add :"+bo);
        SyncObject so=new SyncObject((BaseBO)bo,type,modifyPropertyNames);
        queue.addLast(so);
    }
	}
	/**
	 * Matches by object identity, not equals, so two distinct instances of the same row are queued
	 * separately.
	 */
	private boolean isQueued(Object bo,int type){
		for(SyncObject so:queue){
			if(so.getBo()==bo&&so.getType()==type)
				return true;
		}
		return false;
	}
    /**
     * 输出并清空队列中待同步的对象
     */
    private void sync(){
    	System.out.println("begin sync");
    	while(!queue.isEmpty()){
    		SyncObject o=queue.removeFirst();
    		System.out.println("sync:"+o.toXml());
    		
    	}
    	System.out.println("end sync");
    }
	
	 public void onDelete(Object entity, Serializable id, Object[] state, String[] propertyNames,Type[] types) {
		    	// The delete count covers every entity, while only BaseBO entities are queued.
		    	deletes++;
		    	addModifyObject(entity,SyncObject.TYPE_DELETE,null);
		    }

	    public boolean onFlushDirty(Object entity, //更新
                Serializable id,
                Object[] currentState,
                Object[] previousState,
                String[] propertyNames,
                Type[] types) {
		        if ( entity instanceof BaseBO ) {
		            updates++;
		            List<String>  modifyPropertyNames=new ArrayList<String>();
		            boolean dirtyFlag=false;
		            //判断哪些字段修改过，记录下
		            for ( int i=0; i < propertyNames.length; i++ ) {
		               
		                // Overwriting lifeStatus here and returning true makes Hibernate write the
		                // changed state. The comparison below then sees the new value, so
		                // lifeStatus is listed whenever its previous value was not equal to
		                // MODIFIED.
		                if ( "lifeStatus".equals( propertyNames[i] )) {
		                    currentState[i] = BaseBO.MODIFIED;
		                    dirtyFlag=true;
		                }
		               if(currentState!=null&&  previousState!=null &&currentState[i] !=previousState[i]){
		               // A property counts as changed when either side is non-null and not equal
		               // to the other; for example a previous null and a current "x" is listed,
		               // while two equal strings that are different objects are not.
		               if((currentState[i]!=null&&!currentState[i].equals(previousState[i]))||(previousState[i]!=null&&!previousState[i].equals(currentState[i])))
		                modifyPropertyNames.add(propertyNames[i]);
		               }
		            }
		            System.out.println("modifyPropertyNames:");
		            for(String name:modifyPropertyNames){
		            	System.out.println(name);
		            }
		            addModifyObject(entity,SyncObject.TYPE_UPDATE,modifyPropertyNames);
		            // True only when the entity has a lifeStatus property, since that is the one
		            // value changed here.
		            return dirtyFlag;
		        }else{
		        	return false;
		        }
		    }

	    public boolean onLoad(Object entity, //查询
                Serializable id,
                Object[] state,
                String[] propertyNames,
                Type[] types) {
		        if ( entity instanceof BaseBO ) {
		            // 统计查询次数
		            loads++;
		        }else{
		        	return false;
		        }
		      
		        // Loaded state is never altered, so false is returned in every case.
		        return false;
		    }

	    @Override
	    public boolean onSave(Object entity, //插入
                Serializable id,
                Object[] state,
                String[] propertyNames,
                Type[] types) {
		        if ( entity instanceof BaseBO ) {
		            creates++;
		            // The entity is queued before its properties are looked at, so it is recorded
		            // even without a lifeStatus property; the loop stops at the first lifeStatus
		            // match.
		            addModifyObject(entity,SyncObject.TYPE_INSERT,null);
		            for ( int i=0; i<propertyNames.length; i++ ) {
		                if ( "lifeStatus".equals( propertyNames[i] ) ) {
		                    state[i] = BaseBO.MODIFIED;
		                    return true;
		                }
		            }
		            return false;
		        }else{
		        	return false;
		        }
		        
		    }
	    @Override
	    //事务完成后调用，同步更新
	    public void afterTransactionCompletion(Transaction tx) {
	        // Totals and the queued records are printed only on commit; after a rollback the
	        // queue is dropped unprinted. The counters are reset either way.
	        if ( tx.wasCommitted() ) {
	            System.out.println("Creations: " + creates + ", Updates: " + updates+", Loads: "+loads+", Deletes:"+deletes);
	            sync ();
	        }
	        updates=0;
	        creates=0;
	        loads=0;
	        deletes=0;
	        queue.clear();
	        
	    }
	   public BrirariaHibernateInterceptor(){
		   
	   }
	@Override
	public String onPrepareStatement(String sql) {
		return super.onPrepareStatement(sql);
	}
		
	 
}
