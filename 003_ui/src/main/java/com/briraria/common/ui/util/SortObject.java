/*
 * Wraps an object so it can be sorted by values that its public no-argument methods return, read
 * by reflection on every comparison. A wrapper holds either one method name or an ordered array of
 * them, and compareTo takes the single or multi-method path depending on whether the array is set.
 * When a method fails, or returns a value that is not Comparable, the value counts as null, and
 * nulls sort before non-null values. SorterUtil builds these wrappers, sorts them and takes the
 * objects back out.
 */
package com.briraria.common.ui.util;

import com.briraria.common.ui.Activator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SortObject implements Comparable<SortObject>{

	/**
	 * Method name to call on sortObj; compareTo reads it only when sortFields is null.
	 */
	private String sortField;
	
	/**
	 * Object whose methods are called; getSortObj hands it back after sorting.
	 */
	private Object sortObj;
	
	/**
	 *用于组合排序的字段名
	 */
	private String[] sortFields;
	
	/**
	 * Leaves sortFields null, which routes compareTo to compareOneField.
	 */
	public SortObject(String sortField,Object sortObj){

		this.sortField=sortField;
		
		this.sortObj=sortObj;
	}
	
	public SortObject(String[] sortFields,Object sortObj){

		this.sortObj=sortObj;
		
		this.sortFields=sortFields;
	}

	/**
	 * Looks up the public method on the runtime class and calls it with no arguments. A null or
	 * non-Comparable return, or any of the caught reflection errors, yields null; the errors are
	 * logged through Activator and printed. Sorting therefore continues, treating that value as
	 * null.
	 */
	public Comparable getComparableField(){
		
		Comparable result=null;
		
        try {
        	
			Method method=sortObj.getClass().getMethod(sortField);
			
			Object obj=method.invoke(sortObj);
			
			if(obj instanceof Comparable){
				
				result=(Comparable) obj;
			}

		}catch(SecurityException e){
			Activator.getDefault().error("获取排序字段时错误", e);
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			Activator.getDefault().error("获取排序字段时错误", e);
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			Activator.getDefault().error("获取排序字段时错误", e);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Activator.getDefault().error("获取排序字段时错误", e);
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			Activator.getDefault().error("获取排序字段时错误", e);
			e.printStackTrace();
		}

		return result;
	}
	
    /**
     * Same lookup for sortFields[i], so i must lie within the array that only the array
     * constructor sets.
     */
    public Comparable getComparableField(int i){
		
		Comparable result=null;
		
        try {
        	
			Method method=sortObj.getClass().getMethod(sortFields[i]);
			
			Object obj=method.invoke(sortObj);
			
			if(obj instanceof Comparable){
				
				result=(Comparable) obj;
			}

		}catch(SecurityException e){
			Activator.getDefault().error("获取排序字段时错误", e);
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			Activator.getDefault().error("获取排序字段时错误", e);
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			Activator.getDefault().error("获取排序字段时错误", e);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Activator.getDefault().error("获取排序字段时错误", e);
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			Activator.getDefault().error("获取排序字段时错误", e);
			e.printStackTrace();
		}

		return result;
	}


	@Override
	@SuppressWarnings("unchecked")
	public int compareTo(SortObject o) {
		
		if(sortFields==null){
			
			return compareOneField(o);
		}
		return compareMultiField(o);
	}
	
	/**
	 * cu is this wrapper's value and c1 is the other's. For example, "b" against "a" gives a
	 * positive result, so this wrapper sorts after o. The two values must be types that accept
	 * each other in compareTo.
	 */
	@SuppressWarnings("unchecked")
	private int compareOneField(SortObject o){
		
		   int result=0;
		   
		   Comparable c1=o.getComparableField();
		   
		   Comparable cu=this.getComparableField();

		   if(c1==null){//字段值为空时
				  if(cu==null){
				   return 0;
				  }else{
			          return 1;
				  }
			   }else if(cu==null){
				   if(c1==null){
					   return 0;
				   }else{
				       return -1;
				   }
			   }else{
				   result=cu.compareTo(c1);
			   }   
		   return result;
	}
	
	/**
	 * Returns 0 when every field pair is equal or both null. Example with getName then getAge:
	 * names "A" and "A" give 0, so the loop goes on; ages 3 and 5 give a negative value and end
	 * it.
	 */
	@SuppressWarnings("unchecked")
	private int compareMultiField(SortObject o){
		   int result=0;
		   
		     // Fields are compared in array order and the first non-zero result decides. Two nulls
		     // are equal and the next field decides; a null against a value comes first.
		     for(int i=0;i<sortFields.length;i++){
			   
			   Comparable c1=o.getComparableField(i);
			   
			   Comparable cu=this.getComparableField(i);
			   
			   if(c1==null){//字段值为空时
					  if(cu==null){
					        continue;
						  }else{
					          return 1;
						  }
				   }else if(cu==null){
					   if(c1==null){
						   return 0;
						  }else{
					          return -1;
						  }
				   }else{
					   result=cu.compareTo(c1);
					   if(result!=0){
						   break;//只要有一个不相等，就返回最终结果
					   }
				   }
		   }  
		  
		  return result;
	}

	public Object getSortObj() {
		return sortObj;
	}

	public void setSortObj(Object sortObj) {
		this.sortObj = sortObj;
	}

}
