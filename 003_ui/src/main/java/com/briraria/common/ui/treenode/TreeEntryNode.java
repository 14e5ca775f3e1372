/*
 * Base tree node that builds JFace TreePaths by following getParent links up to the root, and gets
 * its icon from Activator using the key returned by getImage. The name and children accessors
 * return null and ignore their arguments unless a subclass overrides them.
 */
package com.briraria.common.ui.treenode;

import com.briraria.common.ui.Activator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TreePath;

/**
 * 树形结构数据定义
 */
public abstract class TreeEntryNode implements TreeEntry {
    /**
     * Collects this node and its ancestors, then reverses the list so the root comes first. For
     * example, root→a→b gives [root, a, b]. getParent must reach null eventually.
     */
    private Object[] getPath() {
        List<TreeEntryNode> paths = new ArrayList<TreeEntryNode>();
        TreeEntryNode parent = this;
        paths.add(parent);
        while(null != (parent = parent.getParent())) {
            paths.add(parent);
        }
        Object[] ret = new Object[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            ret[paths.size() - 1 - i] = paths.get(i);
        }
        return ret;
    }

    public abstract TreeEntryNode getParent();

    public TreePath getSinglePath() {
        return new TreePath(getPath());
    }

    /**
     * The segments of the result are themselves TreePaths, one for each ancestor. For b, this
     * gives [[root], [root,a], [root,a,b]].
     */
    public TreePath getTreePath() {
        List<TreePath> t = new ArrayList<TreePath>();
        TreeEntryNode parent = this;
        TreePath tp = getSinglePath();
        t.add(tp);
        while(null != (parent = parent.getParent())) {
            tp = parent.getSinglePath();
            t.add(tp);
        }
        TreePath[] ret = new TreePath[t.size()];
        for (int i = 0; i < t.size(); i++) {
            ret[t.size() - 1 - i] = t.get(i);
        }
        return new TreePath(ret);
    }
    
    public List getChildren() {
        return null;
    }

    public String getName() {
        return null;
    }

    public void setChildren(List children) {
    }

    public void setName(String name) {
    }
    protected abstract String getImage();
        
    /**
     * The key from getImage is resolved through Activator.
     */
    public ImageDescriptor getImageDescriptor() {
        return Activator.getImageDescriptor(getImage());
    }
    
}
