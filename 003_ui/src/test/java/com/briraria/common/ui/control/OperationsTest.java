/*
 * Checks the order in which operational actions, domain composites, operational buttons,
 * self-drawn composites and executors call their hooks. Every hook appends a line to the shared
 * calls list, which is compared with the expected sequence. Values returned from execute are
 * expected to reach after-hooks, listeners and event data unchanged. SWT events are sent with
 * notifyListeners, and painting, which happens later, is awaited with waitFor.
 */
package com.briraria.common.ui.control;

import static org.junit.Assert.*;

import com.briraria.common.ui.SwtTestSupport;
import com.briraria.common.ui.actions.AbstractOperationalAction;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;
import com.briraria.common.ui.listener.EffectUiListener;
import com.briraria.common.ui.listener.OperationEventListener;
import com.briraria.common.ui.print.WorkbenchPrinter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.junit.Test;

public class OperationsTest extends SwtTestSupport {
	/**
	 * The list is created afresh for each test instance, and tests clear it between phases so each
	 * assertion sees only that phase.
	 */
	private final List<String> calls = new ArrayList<String>();

	private class Save extends AbstractMsgAtion {
		Save(String text, int customEvent, boolean effictOperation) {
			super(text, customEvent, effictOperation);
		}

		protected Object execute() {
			calls.add("execute " + getText());
			// The returned text is the data the tests expect in after-hooks and events, for
			// example row of 保存.
			return "row of " + getText();
		}
	}

	/** A domain composite with one operational button wired in initOperation. */
	private class Editor extends AbstractDomainComposite {
		OperationalButton save;
		ISelection selection = StructuredSelection.EMPTY;

		Editor() {
			super(shell, SWT.NONE);
		}

		protected void createUi() {
			setLayout(new FillLayout());
			save = new OperationalButton(this, SWT.NONE);
		}

		protected void initOperation() {
			// Binds custom event 7 to the save button, so its hooks log before 7 and after with 7.
			setOperation2Control(7, save, new Save("保存", 0, false), true);
		}

		protected void beforOperation(int customEvent) {
			calls.add("before " + customEvent);
		}

		protected void afterOperation(Object data, int customEvent) {
			calls.add("after " + data + " " + customEvent);
		}

		public void setInput(Object input) {
		}

		public Object getOutput() {
			return null;
		}

		public Object getOutput(Object remark) {
			return null;
		}

		public ISelection getSelection() {
			return selection;
		}

		public void setSelection(ISelection selection) {
			this.selection = selection;
		}

		public void imbarkData(Object data) {
		}
	}

	@Test
	public void actionRunsHooksExecuteThenUiAndOperationListeners() {
		AbstractOperationalAction action = new AbstractOperationalAction("删除") {
			protected Object execute() {
				calls.add("execute");
				return "row";
			}

			protected void beforEffect(Object obj) {
				calls.add("beforEffect " + obj);
			}
		};
		action.setCustomEvent(4);
		action.addEffectUiListener(new EffectUiListener() {
			public void beforOperater(int flag) {
				calls.add("before " + flag);
			}

			public void afterOperater(Object data, int flag) {
				calls.add("after " + data + " " + flag);
			}
		});
		action.addOperationListener((data, customEvent) -> calls.add("operation " + data + " " + customEvent));
		action.run();
		// beforEffect receives execute's result before any listener sees it, and the operation
		// listener comes after the UI after-hook.
		assertEquals(Arrays.asList("before 4", "execute", "beforEffect row", "after row 4", "operation row 4"), calls);
	}

	@Test
	public void domainCompositeActionsDriveHooksAndOperationalListeners() {
		final Editor editor = new Editor();
		final List<Event> events = new ArrayList<Event>();
		editor.addOperationalListener(new OperationEventListener() {
			public void run(Event event) {
				events.add(event);
			}

			public void run() {
			}
		});
		// The OperationalButton wraps an inner SWT Button, and the click is sent to that Button.
		click(find(editor.save, Button.class).get(0));
		assertEquals(Arrays.asList("before 7", "execute 保存", "after row of 保存 7"), calls);
		assertEquals(1, events.size());
		// The operational event carries execute's result as data, the composite as item and the
		// custom event as detail.
		assertEquals("row of 保存", events.get(0).data);
		assertSame(editor, events.get(0).item);
		assertEquals(7, events.get(0).detail);

		// context menu actions: hooks always, operational listeners only when flagged
		calls.clear();
		events.clear();
		Save quiet = new Save("复核", 8, false), loud = new Save("提交", 9, true);
		editor.fillContentMenu(editor, Arrays.asList((AbstractMsgAtion) quiet, loud));
		Menu menu = editor.getMenu();
		// Show is sent by hand so the menu builds its items as it would when opened.
		menu.notifyListeners(SWT.Show, new Event());
		assertEquals(2, menu.getItemCount());
		quiet.run();
		loud.run();
		assertEquals(Arrays.asList("before 8", "execute 复核", "after row of 复核 8", "before 9", "execute 提交", "after row of 提交 9"), calls);
		assertEquals(1, events.size());
		assertEquals(9, events.get(0).detail);
		// The action holds the selection it was given and returns it.
		loud.setSelection(new StructuredSelection("行"));
		assertEquals("行", ((IStructuredSelection) loud.getSelection()).getFirstElement());
	}

	@Test
	public void operationalCompositeRunsItsActionsOnTheChosenEvents() {
		final Editor editor = new Editor();
		Button button = find(editor.save, Button.class).get(0);
		editor.save.addOperation(new Save("另存", 0, false));
		click(button);
		// Both actions run on one click; their order is not checked.
		assertTrue(calls.contains("execute 保存") && calls.contains("execute 另存"));
		calls.clear();
		editor.save.setOperation(new Save("只此", 0, false));
		// setOperation replaced both actions, and MouseDown alone runs nothing: only the Selection
		// sent by click does.
		button.notifyListeners(SWT.MouseDown, new Event());
		assertTrue(calls.isEmpty());
		click(button);
		assertEquals(Arrays.asList("execute 只此"), calls);
	}

	/** A child that paints a box in its left half and is selected by clicks there. */
	private class Box extends SelfDrawComposite {
		final String name;

		Box(SelfDrawParentComposite parent, String name) {
			super(parent, SWT.NONE);
			this.name = name;
		}

		protected SelfDrawComposite getSelf() {
			return this;
		}

		protected boolean isInArea(int x, int y) {
			// Clicks count only in the left 50 pixels of the box, matching the area drawn below.
			return x < 50;
		}

		protected void drawBySelf(Rectangle r, GC gc) {
			calls.add("draw " + name);
			gc.drawRectangle(0, 0, 49, r.height - 1);
		}
	}

	@Test
	public void selfDrawnChildrenPaintThemselvesAndAreSelectedByClicksInTheirArea() {
		SelfDrawParentComposite parent = new SelfDrawParentComposite(shell, SWT.NONE);
		parent.setLayout(new FillLayout());
		parent.setBounds(0, 0, 200, 60);
		Box first = new Box(parent, "first");
		Box second = new Box(parent, "second");
		parent.layout();
		final List<ISelection> published = new ArrayList<ISelection>();
		parent.addSelectionChangedListener(e -> published.add(e.getSelection()));
		// Painting happens as events are processed, so the test waits up to three seconds for both
		// boxes.
		assertTrue(waitFor(() -> calls.contains("draw first") && calls.contains("draw second"), 3000));

		Event outside = new Event();
		// FillLayout splits the 200 pixels so each box is 100 wide, and x = 80 lies on the second
		// box's canvas but outside its area.
		outside.x = 80;
		outside.y = 10;
		second.getCanvas().notifyListeners(SWT.MouseUp, outside);
		assertTrue(published.isEmpty());
		Event inside = new Event();
		inside.x = 10;
		inside.y = 10;
		second.getCanvas().notifyListeners(SWT.MouseUp, inside);
		assertEquals(1, published.size());
		assertSame(second, ((IStructuredSelection) parent.getSelection()).getFirstElement());
		calls.clear();
		// Selecting a box is expected to repaint the others, here the first.
		assertTrue("repainted", waitFor(() -> calls.contains("draw first"), 3000));

		SelfDrawAction action = new SelfDrawAction() {
			protected String getName() {
				return "放大";
			}

			public void run() {
				calls.add("run " + getText());
			}

			public void selectionChanged(org.eclipse.jface.action.IAction a, ISelection s) {
			}
		};
		// run(IAction) is expected to call run(), and the action's text is expected to be the name
		// returned by getName.
		action.run(null);
		assertTrue(calls.contains("run 放大"));
	}

	private class Job extends BaseExecutor {
		final boolean result;
		final RuntimeException failure;

		Job(boolean result, RuntimeException failure) {
			this.result = result;
			this.failure = failure;
		}

		public void beforeExecute() {
			calls.add("before");
		}

		public boolean execute() {
			// Reads id from the context the executor was given, so it logs execute 5.
			calls.add("execute " + getExecuteContext().get("id"));
			if (failure != null) throw failure;
			return result;
		}

		public void afterExecute() {
			calls.add("after");
		}

		public CommDialog getDialog() {
			return null;
		}
	}

	@Test
	public void executorRunsItsStepsAndAnswersWhetherItSucceeded() throws Exception {
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("id", 5);
		assertTrue(new Job(true, null).execute(context));
		assertEquals(Arrays.asList("before", "execute 5", "after"), calls);
		calls.clear();
		assertFalse(new Job(false, null).execute(context));
		// A false result from execute skips afterExecute.
		assertEquals(Arrays.asList("before", "execute 5"), calls);
		calls.clear();
		try {
			new Job(true, new IllegalStateException("失败")).execute(context);
			fail("the failure reaches the caller");
		} catch (IllegalStateException expected) {
		}
		// An exception from execute reaches the caller and also skips afterExecute.
		assertEquals(Arrays.asList("before", "execute 5"), calls);

		calls.clear();
		WorkbenchPrinter printer = new WorkbenchPrinter();
		// Printing with no printer set must neither throw nor log anything.
		printer.print();
		Job job = new Job(true, null);
		// The job runs once with the context; print later calls only execute, which is expected to
		// still read id 5 from it.
		job.execute(context);
		calls.clear();
		printer.setPrinter(job);
		printer.print();
		assertEquals(Arrays.asList("execute 5"), calls);
	}
}
