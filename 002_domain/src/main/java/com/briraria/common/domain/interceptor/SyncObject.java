/*
 * Holds one queued entity change, made up of the entity, its change kind and, for updates, the
 * names of the changed properties, and renders it as a small XML fragment.
 */
package com.briraria.common.domain.interceptor;

import com.briraria.app.common.bo.BaseBO;

import java.util.ArrayList;
import java.util.List;

class SyncObject{
    /**
     * Change kinds stored in type; any other value renders only the opening and closing tags.
     */
    public static final int TYPE_INSERT=1;
    public static final int TYPE_UPDATE=2;
    public static final int TYPE_DELETE=3;
    private BaseBO bo;
    private List <String> modifyPropertyNames=new ArrayList<String>();
  
	public BaseBO getBo() {
		return bo;
	}

	public void setBo(BaseBO bo) {
		this.bo = bo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private int type;
    public SyncObject(BaseBO bo,int type,List <String>  modifyPropertyNames){
        this.bo=bo;
        this.type=type;
        // The list is taken as given and may be null, as the interceptor passes null for inserts
        // and deletes.
        this.modifyPropertyNames=modifyPropertyNames;
        
    }
    public String toString(){
        return "type="+type+"\tbo="+bo;
    }
    public String toXml(){
    	StringBuffer xml=new StringBuffer();
    	xml.append("\n<syncObject ");
    	// Insert output carries only the class name, while update and delete also read getId. Only
    	// insert and update add an empty objectProperty element. An update gives, for example,
    	// <syncObject  id='7' name='...' type='update'>, then <objectProperty/> and the closing
    	// tag, each on its own line.
    	switch(type){
    	case TYPE_INSERT:
        	xml.append(" name='");
        	xml.append(bo.getClass().getName()); 	
        	xml.append("' type='insert'>");
        	xml.append("\n<objectProperty/>");
        	break;
        case TYPE_DELETE:
        	xml.append(" id='");
        	xml.append(bo.getId());
        	xml.append("' name='");
        	xml.append(bo.getClass().getName());
        	xml.append("' type='delete'>");
        	break;
        case TYPE_UPDATE:
        	xml.append(" id='");
        	xml.append(bo.getId());
        	xml.append("' name='");
        	xml.append(bo.getClass().getName());
        	xml.append("' type='update'>");
        	xml.append("\n<objectProperty/>");
        	break;
        }
        xml.append("\n</syncObject>");
        return xml.toString();
    }
	public List<String> getModifyPropertyNames() {
		return modifyPropertyNames;
	}
	public void setModifyPropertyNames(List<String> modifyPropertyNames) {
		this.modifyPropertyNames = modifyPropertyNames;
	}
    

}
