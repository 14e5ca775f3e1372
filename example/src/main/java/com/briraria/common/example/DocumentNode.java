/*
 * Tree node of the example documents; constructing a child fills its parent's children list, and
 * refresh rebuilds that list with renamed children.
 */
package com.briraria.common.example;

import com.briraria.common.ui.treenode.IRefreshNode;
import com.briraria.common.ui.treenode.TreeEntryNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 体系文件树的节点；刷新时重新生成子节点。
 */
public class DocumentNode extends TreeEntryNode implements IRefreshNode {
	private static final long serialVersionUID = 1L;

	private DocumentNode parent;

	private String name;

	private List<DocumentNode> children = new ArrayList<DocumentNode>();

	private boolean refreshable = true;

	private int refreshCount;

	public DocumentNode(DocumentNode parent, String name) {
		this.parent = parent;
		this.name = name;
		if (parent != null) {
			// Creating a node with a parent is all it takes to add it to the tree.
			parent.children.add(this);
		}
	}

	public TreeEntryNode getParent() {
		return parent;
	}

	public String getName() {
		return name;
	}

	public List<DocumentNode> getChildren() {
		return children;
	}

	protected String getImage() {
		return "icons/document.png";
	}

	public boolean isRefreshable() {
		return refreshable;
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	/**
	 * 子节点的名称带上刷新次数
	 */
	public void refresh() {
		refreshCount++;
		// The constructor call below adds to children, so the loop walks a copy; walking children
		// itself would fail with ConcurrentModificationException.
		List<DocumentNode> old = new ArrayList<DocumentNode>(children);
		children.clear();
		for (DocumentNode child : old) {
			// Any earlier " (n)" suffix is stripped before the new count is added, so "范围" becomes
			// "范围 (1)" and then "范围 (2)", never "范围 (1) (2)".
			new DocumentNode(this, child.name.replaceAll(" \\(\\d+\\)$", "") + " (" + refreshCount + ")");
		}
	}

	public String toString() {
		return name;
	}
}
