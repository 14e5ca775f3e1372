/*
 * Runs a task as a template: the context map is stored first, then beforeExecute, then the
 * abstract execute(). afterExecute runs only when execute() returns true. Subclasses read the map
 * through getExecuteContext and may use the shell passed to the constructor, which is null with
 * the no-argument constructor. The message helpers open an information box over the active shell,
 * so they must be called on the UI thread, where Display.getCurrent is not null.
 */
package com.briraria.common.ui.executor;

import com.briraria.common.ui.dialog.CommDialog;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class BaseExecutor implements Executable {
         private CommDialog dialog;
         private Map<String, Object> executeContext;
         public Map<String, Object> getExecuteContext() {
                  return executeContext;
         }

         protected Shell shell;

         public BaseExecutor(Shell shell) {
                  this.shell = shell;
         }

         public BaseExecutor() {
         }

         @Override
         public boolean execute(Map<String, Object> executeContext) throws Exception {
                  boolean executeState = false;
                  // Stored before beforeExecute so the hooks and execute() can read it through
                  // getExecuteContext.
                  this.executeContext = executeContext;
                  // Called outside the try, so an exception here reaches the caller without being
                  // printed.
                  this.beforeExecute();
                  try {
                           // Exceptions from execute() or afterExecute() are printed and
                           // thrown on to the caller.
                           executeState = this.execute();
                           if (executeState) {
                                    this.afterExecute();
                           }
                  } catch (Exception e) {
                           e.printStackTrace();
                           throw e;
                  }
                  return executeState;
         }
         public abstract boolean execute();

         public void beforeExecute() {
         }

         public void afterExecute() {

         }

         public abstract CommDialog getDialog();

         protected void showMessageBox(String title, String msg) {
                  // A null, empty or whitespace-only title falls back to the default caption.
                  if (StringUtils.isBlank(title)) {
                           title = "提示信息";
                  }
                  MessageDialog.openInformation(Display.getCurrent()
                                    .getActiveShell(), title, msg);
         }
         protected void showMessageBox(String msg) {
                  MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
                                    "提示信息", msg);

         }
}
