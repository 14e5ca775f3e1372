/*
 * Runs as a bundle activator inside the example product: start hands off to a daemon thread that
 * waits for an active workbench window and page, then posts runJobs to the UI thread. runJobs
 * looks up the three views and the module list once, into fields that every job and helper shares.
 * The jobs run in a fixed order, and each one starts from the UI state the previous one left
 * behind, such as the active module and the selected node. A job fails by throwing, and job turns
 * any Throwable into a FAIL line so the next job still runs.
 */
package com.briraria.common.example.tests;

import com.briraria.common.example.ContentPage;
import com.briraria.common.example.DocumentNode;
import com.briraria.common.example.NavigationPage;
import com.briraria.common.ui.Activator;
import com.briraria.common.ui.listener.ISaveActionListener;
import com.briraria.common.ui.views.BlankViewPart;
import com.briraria.common.ui.views.ContentView;
import com.briraria.common.ui.views.InterceptiveTreeViewer;
import com.briraria.common.ui.views.ItemView;
import com.briraria.common.ui.views.ModuleView;
import com.briraria.common.ui.views.StringSelection;
import com.swtplus.widgets.PList;
import com.swtplus.widgets.PListItem;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.PartSite;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Test bundle for WorkbenchIT: once the example product's window is open, drives the jobs of the
 * module, navigation and content views on the UI thread, writes "PASS job" or "FAIL job: why" lines
 * to the file named by EXAMPLE_TEST_RESULT, and closes the workbench.
 */
public class WorkbenchDriver implements BundleActivator {
	/**
	 * Prefix of the driver's own log messages, so they can be told apart from other log entries.
	 */
	static final String MARK = "[workbench test] ";

	/**
	 * One PASS or FAIL line per job, in run order.
	 */
	private final List<String> results = new ArrayList<String>();

	/**
	 * Set once the workbench runs; the view fields below are filled by runJobs before the first
	 * job.
	 */
	private Display display;

	private IWorkbenchPage page;

	private ModuleView modules;

	private ItemView items;

	private ContentView contents;

	/**
	 * The first PList under the window's shell, taken to be the module view's list bar.
	 */
	private PList moduleList;

	public void start(BundleContext context) {
		// Waiting on a separate thread keeps bundle activation from blocking while the workbench
		// is still starting; as a daemon, the thread does not keep the JVM alive.
		Thread thread = new Thread(this::waitForTheWindow, "workbench test driver");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop(BundleContext context) {
	}

	private void waitForTheWindow() {
		// Polls every 100 ms until the workbench is running, since its display cannot be fetched
		// before that.
		try {
			while (!PlatformUI.isWorkbenchRunning()) Thread.sleep(100);
			display = PlatformUI.getWorkbench().getDisplay();
			final boolean[] open = { false };
			while (!open[0]) {
				Thread.sleep(200);
				// Workbench windows may only be queried on the UI thread, hence syncExec; the
				// array lets the lambda hand the answer back.
				display.syncExec(() -> open[0] = PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null
						&& PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage() != null);
			}
			// asyncExec returns at once, and runJobs then runs on the UI thread, where all widget
			// access must happen.
			display.asyncExec(this::runJobs);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; in this case the jobs never run and no result file is
			// written.
			Thread.currentThread().interrupt();
		}
	}

	private void runJobs() {
		page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		modules = (ModuleView) page.findView(ModuleView.ID);
		items = (ItemView) page.findView(ItemView.ID);
		contents = (ContentView) page.findView(ContentView.ID);
		moduleList = find(page.getWorkbenchWindow().getShell(), PList.class).get(0);
		job("navigation", this::navigation);
		job("module list", this::moduleList);
		job("content", this::content);
		job("unsaved-changes lock", this::lock);
		job("multi-page view", this::multiPage);
		job("plug-in log", this::log);
		job("closing views", this::closing);
		// Lets refresh jobs and queued events from the last jobs finish before the screenshot and
		// the close.
		settle();
		screenshot();
		// A write failure is only printed, which leaves the result file incomplete or absent.
		try (Writer out = new FileWriter(System.getenv("EXAMPLE_TEST_RESULT"))) {
			for (String line : results) out.write(line + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closing the workbench ends createAndRunWorkbench and with it the application.
		PlatformUI.getWorkbench().close();
	}

	private void job(String name, Runnable job) {
		try {
			// Assertions inside jobs throw AssertionError, which is why Throwable is caught; the
			// failure is recorded with its message, and the remaining jobs still run.
			job.run();
			results.add("PASS " + name);
		} catch (Throwable e) {
			e.printStackTrace();
			results.add("FAIL " + name + ": " + e);
		}
	}

	private static void check(boolean condition, String what) {
		if (!condition) throw new AssertionError(what);
	}

	private static void equal(Object expected, Object actual, String what) {
		// Null-safe comparison whose message carries both values, for example "content page title:
		// expected X but was Y".
		check(expected == null ? actual == null : expected.equals(actual), what + ": expected " + expected + " but was " + actual);
	}

	/**
	 * Runs on the UI thread, so instead of sleeping it keeps dispatching events, which lets the UI
	 * make the progress being waited for; the condition is tried for up to ten seconds and its
	 * final value is returned, so false means the wait timed out.
	 */
	private boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// When nothing is queued, a 20 ms no-op timer is posted so that an event is due soon.
			if (!display.readAndDispatch()) display.timerExec(20, () -> {
			});
			display.readAndDispatch();
		}
		return condition.getAsBoolean();
	}

	/** Lets queued jobs and events (the views' refresh jobs) run before the window closes. */
	private void settle() {
		// The condition itself dispatches one event each time it is checked, and it holds only
		// when the job manager is idle and that dispatch found nothing to do.
		waitFor(() -> Job.getJobManager().isIdle() && !display.readAndDispatch());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Control> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth first: each child is added before anything inside it, so get(0) is the first match
		// in that order.
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) found.add((T) child);
			if (child instanceof Composite) found.addAll(find((Composite) child, type));
		}
		return found;
	}

	private List<String> moduleNames() {
		List<String> names = new ArrayList<String>();
		// An item with an image gets "+icon" appended, so "体系文件" with an icon reads "体系文件+icon".
		for (PListItem item : moduleList.getItems()) names.add(item.getText() + (item.getImage() == null ? "" : "+icon"));
		return names;
	}

	/** Clicks a module in the list bar as the mouse does. */
	private void clickModule(String name) {
		// Scans each pixel row at x = 5 from the top until the item there has the name, then sends
		// a left-button MouseUp at that point, as a mouse release would.
		for (int y = 0; y < moduleList.getSize().y; y++) {
			PListItem item = moduleList.getItem(new Point(5, y));
			if (item != null && item.getText().equals(name)) {
				Event up = new Event();
				up.button = 1;
				up.x = 5;
				up.y = y;
				moduleList.notifyListeners(SWT.MouseUp, up);
				return;
			}
		}
		throw new AssertionError("no module " + name);
	}

	private NavigationPage navigationPage() {
		// The item view holds one navigation page per module; this returns the one currently
		// active.
		return (NavigationPage) items.getActiveViewPart();
	}

	private String rootName() {
		return navigationPage().getRoot().getName();
	}

	private String highlighted() {
		return moduleList.getSelection()[0].getText();
	}

	/** Selects a node as the mouse does, through the tree's selection event. */
	private void clickNode(NavigationPage navigation, String name) {
		Tree tree = navigation.getViewer().getTree();
		for (TreeItem item : allItems(tree.getItems())) {
			// Matched by prefix because refreshed nodes carry a " (n)" suffix, so "范围" finds "范围
			// (1)".
			if (item.getText().startsWith(name)) {
				// setSelection alone fires no selection event, so the event is sent by hand, as a
				// click would send it.
				tree.setSelection(item);
				Event event = new Event();
				event.item = item;
				tree.notifyListeners(SWT.Selection, event);
				return;
			}
		}
		throw new AssertionError("no node " + name);
	}

	/**
	 * Pre-order walk over the tree items that exist, each item followed by its descendants.
	 */
	private static List<TreeItem> allItems(TreeItem[] items) {
		List<TreeItem> all = new ArrayList<TreeItem>();
		for (TreeItem item : items) {
			all.add(item);
			all.addAll(allItems(item.getItems()));
		}
		return all;
	}

	private DocumentNode node(NavigationPage navigation, String name) {
		// Breadth-first search of the model by exact name; unlike clickNode, it does not look past
		// a " (n)" suffix.
		List<DocumentNode> open = new ArrayList<DocumentNode>(Arrays.asList(navigation.getRoot()));
		while (!open.isEmpty()) {
			DocumentNode node = open.remove(0);
			if (node.getName().equals(name)) return node;
			open.addAll(node.getChildren());
		}
		throw new AssertionError("no node " + name);
	}

	private Object shownContent() {
		// A ContentPage is reported by its input and anything else as the part itself, so a blank
		// page compares unequal to any node.
		return contents.getActiveViewPart() instanceof ContentPage ? ((ContentPage) contents.getActiveViewPart()).getInput() : contents.getActiveViewPart();
	}

	private void navigation() {
		// The first module in the list is active at start, so its page's root carries that
		// module's name.
		equal("体系文件", rootName(), "the default module's page at start");
		NavigationPage documents = navigationPage();
		clickModule("质量记录");
		// The root name comes from the extension's initialization data, which tells the modules'
		// pages apart.
		equal("质量记录", rootName(), "page after switching module");
		NavigationPage records = navigationPage();
		clickModule("体系文件");
		// Switching back must reuse the module's page instead of building a new one.
		check(navigationPage() == documents, "the first page is reused");
		clickModule("质量记录");
		check(navigationPage() == records, "the second page is reused");
		clickModule("体系文件");

		// The manual node is refreshable by default; selecting it is expected to refresh it once,
		// so its child "范围" reappears as "范围 (1)".
		documents.getViewer().setSelection(new StructuredSelection(node(documents, "体系文件手册")), true);
		check(waitFor(() -> allItems(documents.getViewer().getTree().getItems()).stream().anyMatch(i -> i.getText().equals("范围 (1)"))),
				"selecting a refreshable node refreshes it and the page");
	}

	private void moduleList() {
		equal(Arrays.asList("体系文件+icon", "质量记录+icon"), moduleNames(), "modules in order with icons");
		equal("体系文件", highlighted(), "default module highlighted");
		final List<String> published = new ArrayList<String>();
		// Records each module name that the module view publishes as a StringSelection.
		modules.selectionProvider.addSelectionChangedListener(e -> published.add(((StringSelection) e.getSelection()).getString()));
		clickModule("质量记录");
		equal(Arrays.asList("质量记录"), published, "a click publishes the module name");
		equal("质量记录", highlighted(), "the clicked module is highlighted");
		// pointTo switches the module from code, without a click.
		modules.selectionProvider.pointTo("体系文件");
		equal("体系文件", rootName(), "pointTo switches from code");
		try {
			// Any exception is wrapped in an AssertionError, so job records it as this job's
			// failure.
			modules.refreshModule();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		equal(Arrays.asList("体系文件+icon", "质量记录+icon"), moduleNames(), "modules after refreshModule");
		equal("体系文件", highlighted(), "default module after refreshModule");
	}

	private void content() {
		NavigationPage documents = navigationPage();
		IStatusLineManager statusLine = contents.getViewSite().getActionBars().getStatusLineManager();
		// A leftover item, so the test can see that switching the content page clears the status
		// line.
		statusLine.add(new StatusLineContributionItem("left over"));
		DocumentNode manual = node(documents, "体系文件手册");
		documents.getViewer().setSelection(new StructuredSelection(manual), true);
		check(waitFor(() -> shownContent() == manual), "the node's content page shows the node");
		ContentPage contentPage = (ContentPage) contents.getActiveViewPart();
		equal("体系文件手册", contentPage.getTitleText(), "content page title");
		equal(0, statusLine.getItems().length, "status line cleared on the switch");
		DocumentNode procedures = node(documents, "体系文件程序");
		documents.getViewer().setSelection(new StructuredSelection(procedures), true);
		check(waitFor(() -> shownContent() == procedures), "the next node of the class is shown");
		// A node of the same class reuses the same ContentPage instance.
		check(contents.getActiveViewPart() == contentPage, "its page is reused");
		contents.showPage("no page for a String");
		// A String has no content page, so the blank part is shown.
		check(contents.getActiveViewPart() instanceof BlankViewPart, "an object without a page gets the blank page");
		// Puts a content page back for the jobs that follow.
		contents.showPage(procedures);
	}

	/** Answers the next warning dialog with the given button. */
	private void answer(final String button) {
		// Shells already open are ignored, so only the dialog opened by the next click can match.
		final List<Shell> before = Arrays.asList(display.getShells());
		// Must be scheduled before the click: the warning dialog runs a nested event loop, the
		// click does not return until the dialog is answered, and this timer fires inside that
		// loop, retrying every 100 ms.
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (!before.contains(s) && s.isVisible() && "警告".equals(s.getText())) {
						for (Button b : find(s, Button.class)) {
							if (b.getText().equals(button)) {
								b.notifyListeners(SWT.Selection, new Event());
								return;
							}
						}
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	private void lock() {
		NavigationPage documents = navigationPage();
		final List<String> answers = new ArrayList<String>();
		clickNode(documents, "体系文件程序");
		// While locked, each node or module change is expected to ask through the warning dialog
		// and report the answer to this listener.
		InterceptiveTreeViewer.lock("文件已修改，是否保存？", new ISaveActionListener() {
			public void yesPressed() {
				answers.add("yes");
			}

			public void noPressed() {
				answers.add("no");
			}

			public void otherPressed() {
				answers.add("other");
			}
		});
		try {
			// Cancel is expected to report otherPressed and keep the old node selected.
			answer("取消");
			clickNode(documents, "范围");
			equal(Arrays.asList("other"), answers, "cancel calls the listener");
			equal("体系文件程序", ((IStructuredSelection) documents.getViewer().getSelection()).getFirstElement().toString(), "cancel keeps the old node");
			answer("是");
			clickNode(documents, "范围");
			check(((IStructuredSelection) documents.getViewer().getSelection()).getFirstElement().toString().startsWith("范围"), "yes lets the change through");
			// No is expected to report noPressed and still let the change happen.
			answer("否");
			clickModule("质量记录");
			equal("质量记录", rootName(), "no lets the module change through");
			answer("取消");
			clickModule("体系文件");
			equal("质量记录", rootName(), "cancel keeps the module");
			equal("质量记录", highlighted(), "cancel keeps the module highlighted");
			// One entry per answer, in the order given: cancel, yes, no, cancel.
			equal(Arrays.asList("other", "yes", "no", "other"), answers, "answers");
		} finally {
			// Unlocked in finally, so a failed step cannot leave later jobs facing warning
			// dialogs.
			InterceptiveTreeViewer.unlock();
		}
		clickModule("体系文件");
		equal("体系文件", rootName(), "unlocked, the module changes without a question");
	}

	private void multiPage() {
		NavigationPage documents = navigationPage();
		DocumentNode manual = node(documents, "体系文件手册");
		documents.getViewer().setSelection(new StructuredSelection(manual), true);
		// The item view's site is expected to report the active page's selection as its own.
		equal(manual, ((IStructuredSelection) items.getViewSite().getSelectionProvider().getSelection()).getFirstElement(),
				"the page's selection is the view's selection");
		check(waitFor(() -> shownContent() == manual), "content follows the page selection");
		clickModule("质量记录");
		NavigationPage records = navigationPage();
		DocumentNode record = node(records, "质量记录手册");
		records.getViewer().setSelection(new StructuredSelection(record), true);
		check(waitFor(() -> shownContent() == record), "content follows the other page");
		clickModule("体系文件");
		// The content view has shown the other module's node meanwhile, so switching back must
		// publish this page's selection again.
		check(waitFor(() -> shownContent() == manual), "switching back re-fires the page's selection");

		boolean registered = false;
		// The page registered its menu through its own site, yet the menu is expected among the
		// item view's part-model menus.
		for (MMenu menu : ((PartSite) items.getSite()).getModel().getMenus()) {
			registered |= NavigationPage.MENU_ID.equals(menu.getElementId());
		}
		check(registered, "the page's context menu is registered through its site");
	}

	private void log() {
		final List<String> entries = new ArrayList<String>();
		ILogListener listener = (status, plugin) -> entries.add(status.getPlugin() + " " + status.getSeverity() + " " + status.getMessage());
		Platform.addLogListener(listener);
		try {
			// Each call is expected to log exactly one entry with the plug-in's ID and the
			// matching severity.
			Activator.getDefault().error(MARK + "error", null);
			Activator.getDefault().warning(MARK + "warning", null);
			Activator.getDefault().info(MARK + "info", null);
		} finally {
			// Removed in finally, so log entries from later jobs are not collected.
			Platform.removeLogListener(listener);
		}
		equal(Arrays.asList(Activator.PLUGIN_ID + " " + IStatus.ERROR + " " + MARK + "error",
				Activator.PLUGIN_ID + " " + IStatus.WARNING + " " + MARK + "warning",
				Activator.PLUGIN_ID + " " + IStatus.INFO + " " + MARK + "info"), entries, "log entries");
	}

	/** Closes the views one by one: a closed view hears no more selections and lets go of its pages. */
	private void closing() {
		final List<String> errors = new ArrayList<String>();
		// Collects only errors; a closed view reacting to a selection would show up here.
		ILogListener listener = (status, plugin) -> {
			if (status.getSeverity() == IStatus.ERROR) errors.add(status.getMessage() + " " + status.getException());
		};
		Platform.addLogListener(listener);
		try {
			NavigationPage documents = navigationPage();
			// The content view closes first, and the selection that follows must no longer reach
			// it.
			page.hideView(contents);
			documents.getViewer().setSelection(new StructuredSelection(node(documents, "体系文件程序")), true);
			// Lets the refresh work started by the selection run before the next view closes.
			settle();
			page.hideView(items);
			// After the item view closes, its pages' sites must hold no selection provider.
			check(documents.getSite().getSelectionProvider() == null, "the page's site lets go of its selection provider");
			for (MMenu menu : ((PartSite) items.getSite()).getModel().getMenus()) {
				check(!NavigationPage.MENU_ID.equals(menu.getElementId()), "the page's context menu goes with the view");
			}
			// A module click with the item view gone must not log an error either.
			clickModule("质量记录");
			settle();
		} finally {
			Platform.removeLogListener(listener);
		}
		equal(new ArrayList<String>(), errors, "errors while closing the views");
	}

	private void screenshot() {
		Shell shell = page.getWorkbenchWindow().getShell();
		Point size = shell.getSize();
		Image image = new Image(display, size.x, size.y);
		// The GC copies the shell's on-screen pixels into an image of the shell's size, starting
		// at its top-left corner.
		GC gc = new GC(shell);
		gc.copyArea(image, 0, 0);
		gc.dispose();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { image.getImageData() };
		// Saved as PNG beside the result file, under its name with ".png" added; the image is then
		// disposed because it holds native resources.
		loader.save(System.getenv("EXAMPLE_TEST_RESULT") + ".png", SWT.IMAGE_PNG);
		image.dispose();
	}
}
