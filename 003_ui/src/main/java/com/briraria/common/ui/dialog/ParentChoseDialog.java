/*
 * Shows a table viewer owned by the caller inside a confirm/cancel dialog and records the element
 * the user picked. setTableViewer must be called before the dialog area is built, because
 * createDialogArea reads the viewer without a null check. While the dialog is open, the viewer's
 * table is moved into the dialog's own composite. close() moves it back to its former parent and
 * removes the selection listener. After confirm, getSelectObj returns the first selected element;
 * after cancel it stays null.
 */
package com.briraria.common.ui.dialog;

import com.briraria.common.ui.provider.ParentChoseProvider;
import com.briraria.common.ui.provider.ParentTableLabelProvider;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ParentChoseDialog extends CommDialog {
    /**
     * First element of the viewer's selection, set only in okPressed; null after cancel or when
     * confirm is pressed with nothing selected.
     */
    private Object select = null;

    private Composite top;
    private TableViewer tableViewer;
    private ParentChoseProvider choseProvider = null;
    private ParentTableLabelProvider parentTableLabelProvider;
    /**
     * The table's parent before the dialog took the table, kept so close() can hand the table
     * back.
     */
    private Composite oldParent = null;
    private ISelectionChangedListener enableConfirm = new ISelectionChangedListener() {
        public void selectionChanged(SelectionChangedEvent event) {
            if (btnConfirm != null) {
                btnConfirm.setEnabled(true);
            }
        }
    };

    public ParentChoseDialog(Shell parentShell) {
        super(parentShell);
        setStyle(CANCEL_CONFIRM);
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // Fixed 300 by 400 pixel window size.
        newShell.setSize(300, 400);
        newShell.setText("选择父节点");
    }

    protected Control createDialogArea(Composite parent) {
        top = new Composite(parent, SWT.NONE);
        GridData dataTop = new GridData(GridData.FILL_BOTH);
        top.setLayoutData(dataTop);
        top.setLayout(new FillLayout());
        // The parent must be saved before setParent, since SWT moves the control itself and the
        // old composite loses it until close().
        oldParent = tableViewer.getTable().getParent();
        tableViewer.getTable().setParent(top);
        // Any selection change, even one that clears it, enables the confirm button once that
        // button exists. close() takes the listener off the caller's viewer again.
        tableViewer.addSelectionChangedListener(enableConfirm);
        return top;
    }

    @Override
    protected void cancelPressed() {
        super.cancelPressed();
    }

    @Override
    protected void okPressed() {
        IStructuredSelection iss = (IStructuredSelection) tableViewer
                .getSelection();
        // getFirstElement yields null on an empty selection. It is read before super.okPressed so
        // select is set by the time the dialog returns.
        select = iss.getFirstElement();
        super.okPressed();
    }

    @Override
    public boolean close() {
        // Runs on both the confirm and cancel paths, so the caller's table always goes back to the
        // composite it came from.
        tableViewer.getTable().setParent(oldParent);
        tableViewer.removeSelectionChangedListener(enableConfirm);
        return super.close();
    }

    public Object getSelectObj() {
        return select;
    }

    public ParentChoseProvider getChoseProvider() {
        return choseProvider;
    }

    public void setChoseProvider(ParentChoseProvider choseProvider) {
        this.choseProvider = choseProvider;
    }

    public TableViewer getTableViewer() {
        return tableViewer;
    }

    public void setTableViewer(TableViewer tableViewer) {
        this.tableViewer = tableViewer;
    }

    public ParentTableLabelProvider getParentTableLabelProvider() {
        return parentTableLabelProvider;
    }

    public void setParentTableLabelProvider(
            ParentTableLabelProvider parentTableLabelProvider) {
        this.parentTableLabelProvider = parentTableLabelProvider;
    }

}
