/*
 * A tree node whose children can be reloaded, with a flag for whether that applies.
 */
package com.briraria.common.ui.treenode;

public interface IRefreshNode {
    boolean isRefreshable();

    void setRefreshable(boolean refreshable);

    /**
     * 这个方法的作用是对树型结构中的某个节点下的子节点重新更新
     */
    void refresh();
}
