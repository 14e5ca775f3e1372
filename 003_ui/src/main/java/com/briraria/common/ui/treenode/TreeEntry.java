/*
 * A serializable tree entry with a name and an untyped list of children.
 */
package com.briraria.common.ui.treenode;

import java.io.Serializable;
import java.util.List;

/**
 * 树形结构数据定义
 */
public interface TreeEntry extends Serializable{

    String getName();
    void setName(String name);
    
    void setChildren(List children);
    List getChildren();
}
