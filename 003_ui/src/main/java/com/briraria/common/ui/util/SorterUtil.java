/*
 * Sorts the elements of a Set or List by named properties, even when the elements are not
 * Comparable themselves. Each property name becomes a getter name, and each element is wrapped in
 * a SortObject holding those names. The wrappers are sorted with Collections.sort, and the
 * elements are copied out in order into a new list, so the input collection keeps its order. The
 * Set overloads first copy the set into a list.
 */
package com.briraria.common.ui.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SorterUtil {

	
	/**
	 * 当设置的排序对象的符合字段没有可比较性时，可以正确排序,通过反射实现
	 * @param set 需要排序的集合，set是无序的，将无序集合转化为有序的集合返回
	 * @param comparableFeildNames 需要比较的字段名称
	 */
	public static List sortNoComparableObj(Set set,String[] comparableFeildNames) {

		List list = new ArrayList();
		list.addAll(set);

		return sortNoComparableObj(list, comparableFeildNames);
	}

	/**
	 * 同上，针对单一属性的排序
	 * 
	 * @param set
	 * @param comparableFeildName
	 */
	public static List sortNoComparableObj(Set set, String comparableFeildName) {

		List list = new ArrayList();

		list.addAll(set);

		return sortNoComparableObj(list, comparableFeildName);
	}

	/**
	 * 同上。list是有序的，也排序，保持调用排序的一致性，
	 * 
	 * @param list
	 * @param comparableFeildNames
	 */
	public static List sortNoComparableObj(List list, String[] comparableFeildNames) {

		List<Object> result = new ArrayList<Object>();

		List<SortObject> sList = new ArrayList<SortObject>();

		String methodNames[]=null;
		
		List<String> nameList=new ArrayList<String>();
		
		// Turns each field name into a getter name, for example "createTime" into "getCreateTime".
		// No "is" prefix is tried, so a property exposed only through an is-getter reads as null.
		for(int i=0;i<comparableFeildNames.length;i++){
			
			String fieldName=comparableFeildNames[i];
			
			String methodName=getMethodName(fieldName);
			
			nameList.add(methodName);
		}
		
		methodNames=new String[nameList.size()];
		methodNames=nameList.toArray(methodNames);
		
		for (int i = 0; i < list.size(); i++) {
			SortObject so = new SortObject(methodNames, list.get(i));
			   sList.add(so);
		}

		// Collections.sort is stable, so elements that compare equal keep their input order; for a
		// Set, that is the set's iteration order.
		Collections.sort(sList);

		for (int i = 0; i < sList.size(); i++) {
			SortObject so = sList.get(i);
			if(so!=null){
			result.add(so.getSortObj());
			}
		}

		return result;
	}

	/**
	 * 同上
	 * 
	 * @param list
	 * @param comparableFeildName
	 */
	public static List sortNoComparableObj(List list, String comparableFeildName) {

		List<Object> result = new ArrayList<Object>();

		List<SortObject> sList = new ArrayList<SortObject>();
		
		for (int i = 0; i < list.size(); i++) {
			SortObject so = new SortObject(getMethodName(comparableFeildName), list.get(i));
			   sList.add(so);
		}

		Collections.sort(sList);

		for (int i = 0; i < sList.size(); i++) {
			SortObject so = sList.get(i);
			if(so!=null){
			result.add(so.getSortObj());
			}
		}

		return result;
	}
	
	/**
	 * Upper-cases only the first character and prefixes "get"; null or empty input gives just
	 * "get".
	 */
	private static String getMethodName(String fieldName){
		
		String result="get";
		if(fieldName==null||fieldName.length()<=0){
			return result;
		}
		
		String begin=fieldName.substring(0, 1);
		String other=fieldName.substring(1);
		//把第一个字母转化为大写
		begin=begin.toUpperCase();
		result=result+begin;
		if(other!=null){
			result=result+other;
		}
		
		return result;
	}

}
