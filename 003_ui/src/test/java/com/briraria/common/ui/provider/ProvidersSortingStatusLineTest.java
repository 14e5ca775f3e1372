/*
 * Checks the tree-node, label-provider, column-sorting and status-line helpers against small
 * fixtures. Node is a minimal TreeEntryNode with a parent link, a name and a nullable grade. Tree
 * paths are built from it, and SorterUtil sorts it through its getters by property name. The
 * sorting test drives real table header clicks, and the status-line test lays out the factory's
 * control and measures its children.
 */
package com.briraria.common.ui.provider;

import static org.junit.Assert.*;

import com.briraria.common.ui.SwtTestSupport;
import com.briraria.common.ui.statusline.BrirariaPresentationFactory;
import com.briraria.common.ui.statusline.BrirariaStatusLine;
import com.briraria.common.ui.statusline.BrirariaStatusLineManager;
import com.briraria.common.ui.treenode.TreeEntryNode;
import com.briraria.common.ui.util.MySorter;
import com.briraria.common.ui.util.SorterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

public class ProvidersSortingStatusLineTest extends SwtTestSupport {

	/**
	 * getParent forms the chain that the path methods walk. A null parent marks the root. The
	 * grade may be null, to exercise null ordering.
	 */
	public static class Node extends TreeEntryNode {
		private final Node parent;
		private final String name;
		private final Integer grade;

		public Node(Node parent, String name, Integer grade) {
			this.parent = parent;
			this.name = name;
			this.grade = grade;
		}

		public TreeEntryNode getParent() {
			return parent;
		}

		public String getName() {
			return name;
		}

		public Integer getGrade() {
			return grade;
		}

		protected String getImage() {
			return "icons/node.gif";
		}

		public String toString() {
			return name;
		}
	}

	@Test
	public void treeNodesKnowTheirPathFromTheRoot() {
		Node root = new Node(null, "体系", 1), chapter = new Node(root, "章", 2), clause = new Node(chapter, "条", 3);
		// getSinglePath lists the ancestors from the root down to the node itself.
		assertEquals(new TreePath(new Object[] { root, chapter, clause }), clause.getSinglePath());
		// getTreePath has one segment per ancestor, and each segment is that ancestor's own single
		// path. So the first segment is the root's path and the last is the clause's path.
		TreePath nested = clause.getTreePath();
		assertEquals(3, nested.getSegmentCount());
		assertEquals(root.getSinglePath(), nested.getFirstSegment());
		assertEquals(clause.getSinglePath(), nested.getLastSegment());
	}

	@Test
	public void parentTableLabelsNameTheFirstColumn() {
		ParentTableLabelProvider provider = new ParentTableLabelProvider();
		Node node = new Node(null, "程序文件", 1);
		// Column 0 shows the node's name, any other column is empty, and no image is given.
		assertEquals("程序文件", provider.getColumnText(node, 0));
		assertEquals("", provider.getColumnText(node, 1));
		assertNull(provider.getColumnImage(node, 0));
		provider.setChoseProvider(new ParentChoseProvider() {
			public String getName(Object obj) {
				return "上级:" + ((Node) obj).getName();
			}

			public Object[] getChilds(Object obj) {
				return new Object[0];
			}
		});
		// Once a ParentChoseProvider is set, its getName supplies the column 0 text.
		assertEquals("上级:程序文件", provider.getColumnText(node, 0));
	}

	private static List<String> column(Table table, int index) {
		List<String> values = new ArrayList<String>();
		for (TableItem item : table.getItems()) values.add(item.getText(index));
		return values;
	}

	@Test
	public void headerClicksSortAscendingThenDescendingWithAMarker() {
		Table table = new Table(shell, SWT.NONE);
		TableColumn number = new TableColumn(table, SWT.NONE);
		number.setText("编号");
		TableColumn month = new TableColumn(table, SWT.NONE);
		month.setText("月份");
		String[][] rows = { { "b", "2024年5月" }, { "a", "2024年12月" }, { "c", "2024年1月" } };
		for (String[] row : rows) {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(row);
			item.setData(row[0]);
		}
		MySorter.addSorter(table, number);
		MySorter.addSorter(table, month);
		// The first click sorts ascending and appends ▲ to the header. A second click on the same
		// column reverses the order and shows ▼.
		select(number);
		assertEquals(Arrays.asList("a", "b", "c"), column(table, 0));
		assertEquals("a", table.getItem(0).getData());
		assertEquals("编号 ▲", number.getText());
		select(number);
		assertEquals(Arrays.asList("c", "b", "a"), column(table, 0));
		assertEquals("编号 ▼", number.getText());
		select(month);
		// String order would put 2024年12月 before 2024年1月, because '2' sorts before '月'. The
		// assertion therefore requires the months in numeric order. Clicking another column also
		// removes the marker from the one sorted before.
		assertEquals(Arrays.asList("2024年1月", "2024年5月", "2024年12月"), column(table, 1));
		assertEquals("编号", number.getText());
		assertEquals("月份 ▲", month.getText());
	}

	@Test
	public void objectsSortByNamedGettersWithNullsFirst() {
		Node a = new Node(null, "a", 2), b = new Node(null, "b", 1), c = new Node(null, "c", null), d = new Node(null, "d", 1);
		List<Node> input = Arrays.asList(a, b, c, d);
		// Nulls come first, then grades ascending. b and d share grade 1 and keep their input
		// order. The input list itself stays unchanged.
		assertEquals(Arrays.asList(c, b, d, a), SorterUtil.sortNoComparableObj(input, "grade"));
		assertEquals(Arrays.asList(a, b, c, d), input);
		Node e = new Node(null, "a", 1);
		// Ties on grade are broken by name. So e (a, 1) comes before b (b, 1) and d (d, 1), and
		// the HashSet's iteration order does not matter.
		assertEquals(Arrays.asList(c, e, b, d, a), SorterUtil.sortNoComparableObj(new HashSet<Node>(Arrays.asList(a, b, c, d, e)), new String[] { "grade", "name" }));
		Node f = new Node(null, "b", null);
		// Two null grades are also ordered by name, so f (named b) comes before c.
		assertEquals(Arrays.asList(f, c, e, b, d, a), SorterUtil.sortNoComparableObj(Arrays.asList(a, b, c, d, e, f), new String[] { "grade", "name" }));
	}

	@Test
	public void statusLineHoldsMessageAndItemsLeftToRight() {
		BrirariaPresentationFactory factory = new BrirariaPresentationFactory();
		IStatusLineManager manager = factory.createStatusLineManager();
		assertTrue(manager instanceof BrirariaStatusLineManager);
		StatusLineContributionItem user = new StatusLineContributionItem("user", 10);
		user.setText("张三");
		StatusLineContributionItem server = new StatusLineContributionItem("server", 12);
		server.setText("服务器");
		manager.add(user);
		manager.add(server);
		Control control = factory.createStatusLineControl(manager, shell);
		assertTrue(control instanceof BrirariaStatusLine);
		BrirariaStatusLine line = (BrirariaStatusLine) control;
		manager.setMessage("就绪");
		line.setBounds(0, 0, 500, 30);
		line.layout();
		Control[] children = line.getChildren();
		List<String> labels = new ArrayList<String>();
		for (CLabel label : find(line, CLabel.class)) labels.add(label.getText());
		// The message label comes first, followed by one label per item in the order the items
		// were added.
		assertEquals(Arrays.asList("就绪", "张三", "服务器"), labels);
		// Each child starts GAP pixels after the previous child's right edge. Zero-width children
		// are not used as a reference.
		for (int i = 1; i < children.length; i++) {
			Rectangle before = children[i - 1].getBounds();
			if (before.width > 0) {
				assertEquals(before.x + before.width + BrirariaStatusLine.GAP, children[i].getBounds().x);
			}
		}
		GC gc = new GC(line);
		int fontHeight = gc.getFontMetrics().getHeight();
		gc.dispose();
		// The preferred height is the font's line height plus 4 pixels.
		assertEquals(fontHeight + 4, line.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
	}
}
