package com.briraria.common.ui.xfile;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 进度条对话框
 */
public class ShowXFileDialog extends ProgressMonitorDialog {
	private IShowXFile showXFile;
	private Shell parent;

	public ShowXFileDialog(Shell parent, IShowXFile showXFile) {
		super(parent);
		this.parent = parent;
		// Parent stays disabled until handleRun returns or throws, blocking input meanwhile.
		this.parent.setEnabled(false);
		this.showXFile = showXFile;
		setShellStyle(1);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// Zero size hides the progress shell; the disabled parent does the blocking.
		newShell.setSize(new Point(0, 0));
	}

	public void show() {
		try {
			// fork=true runs the task on a worker thread; false makes it uncancelable.
			super.run(true, false, progressRunnable);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			// The task's failure reaches the caller.
			throw new RuntimeException(e.getCause());
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * 执行任务，完成后重新启用父窗口
	 */
	IRunnableWithProgress progressRunnable = new IRunnableWithProgress() {
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			monitor.beginTask("", IProgressMonitor.UNKNOWN);
			try {
				showXFile.handleRun();
			} finally {
				monitor.done();
				// This runs on the worker thread, so re-enabling is queued to the UI thread. It
				// also runs when the task throws.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						parent.setEnabled(true);
					}
				});
			}
		}
	};
}
