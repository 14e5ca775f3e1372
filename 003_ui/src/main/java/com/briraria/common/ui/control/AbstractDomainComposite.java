/*
 * Base composite for domain views that passes their actions' callbacks on to subclasses and to
 * outside listeners. Subclasses build widgets in createUi and wire actions in initOperation,
 * usually through registOpertion, setOperation2Control, addOperation2Control or fillContentMenu.
 * Each registered action gets this composite as its UI and the shared effectUiListener, which
 * routes before/after notifications to beforOperation and afterOperation. Actions flagged for it
 * also get effectOperationListener, which wraps results into an SWT Event for every registered
 * OperationEventListener. Selection changes reach ISelectionChangedListeners only when a subclass
 * calls handleSelectionChanged.
 */
package com.briraria.common.ui.control;

import com.briraria.common.ui.actions.AbstractOperationalAction;
import com.briraria.common.ui.listener.EffectOperationListener;
import com.briraria.common.ui.listener.EffectUiListener;
import com.briraria.common.ui.listener.OperationEventListener;

import java.util.List;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;

public abstract class AbstractDomainComposite extends Composite implements ISelectionProvider {

	/**
	 * Both lists are Eclipse ListenerLists, which ignore a listener that is already registered and
	 * hand out a snapshot array when dispatching.
	 */
	private ListenerList selectionChangedListeners = new ListenerList();
	private ListenerList operationallisteners = new ListenerList();

	/**
	 * Field initializers run right after the Composite constructor returns, so both shared
	 * listeners already exist when createUi and initOperation run here.
	 */
	public AbstractDomainComposite(Composite parent, int style) {
		super(parent, style);
		createUi();
		initOperation();
	}

	public abstract void setInput(Object input);

	public abstract Object getOutput();

	public abstract Object getOutput(Object remark);

	public abstract ISelection getSelection();

	public abstract void setSelection(ISelection selection);

	protected abstract void createUi();

	protected abstract void initOperation();

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		selectionChangedListeners.add(listener);

	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		selectionChangedListeners.remove(listener);
	}

	public void addOperationalListener(OperationEventListener listener) {
		operationallisteners.add(listener);
	}

	public Object[] getOperationalListeners() {
		return operationallisteners.getListeners();
	}

	public void removeOperationalListener(OperationEventListener listener) {
		operationallisteners.remove(listener);
	}

	/**
	 * 操作之前要做的操作
	 * 
	 * @param customEvent
	 */
	protected abstract void beforOperation(int customEvent);

	/**
	 * 操作之后要做的事情
	 * 
	 * @param data
	 */
	protected abstract void afterOperation(Object data, int customEvent);

	/**
	 * Sends one event to each OperationEventListener in registration order; an exception inside
	 * SafeRunner is printed and stops the rest of that pass.
	 */
	protected void efficOperationListener(final Event event) {
		ISafeRunnable runnable = new ISafeRunnable() {
			public void handleException(Throwable e) {
				e.printStackTrace();
			}

			public void run() throws Exception {
				// The snapshot means listeners added or removed during dispatch only affect later
				// events.
				Object[] listeners = operationallisteners.getListeners();
				for (int i = 0; i < listeners.length; i++) {
					Object l = listeners[i];
					if (l != null && l instanceof OperationEventListener) {
						OperationEventListener tmpListener = (OperationEventListener) l;
						tmpListener.run(event);
					}
				}
			}
		};
		SafeRunner.run(runnable);
	}

	/**
	 * Subclasses call this to forward a viewer's selection change to this provider's own
	 * listeners, with the same one-failure-stops-the-pass behaviour as operational events.
	 */
	protected void handleSelectionChanged(final SelectionChangedEvent event) {

		ISafeRunnable runnable = new ISafeRunnable() {
			public void handleException(Throwable e) {
				e.printStackTrace();
			}

			public void run() throws Exception {
				Object[] listeners = selectionChangedListeners.getListeners();
				for (int i = 0; i < listeners.length; i++) {
					Object l = listeners[i];
					if (l != null && l instanceof ISelectionChangedListener) {
						ISelectionChangedListener tmpListener = (ISelectionChangedListener) l;
						tmpListener.selectionChanged(event);
					}
				}
			}
		};
		SafeRunner.run(runnable);
	}

	/**
	 * Replaces whatever the control already runs with this one action; addOperation2Control below
	 * appends instead.
	 */
	protected void setOperation2Control(int customEvent, AbstractOperationalComposite control,
			AbstractOperationalAction operation, boolean springOperationalLisenter) {
		registOpertion(customEvent, operation, springOperationalLisenter);
		control.setOperation(operation);
	}

	protected void addOperation2Control(int customEvent, AbstractOperationalComposite control,
			AbstractOperationalAction operation, boolean springOperationalLisenter) {
		registOpertion(customEvent, operation, springOperationalLisenter);
		control.addOperation(operation);
	}

	/**
	 * Stamps the action with its event code and wires the shared UI listener; the operation
	 * listener is added only when springOperationalLisenter is true, so other actions never reach
	 * addOperationalListener subscribers.
	 */
	protected void registOpertion(int customEvent, AbstractOperationalAction operation,
			boolean springOperationalLisenter) {
		operation.setCustomEvent(customEvent);
		operation.addEffectUiListener(effectUiListener);

		if (springOperationalLisenter) {
			operation.addOperationListener(effectOperationListener);
		}
		operation.setUi(this);
	}

	/**
	 * Builds a fresh context menu from the actions in list order and sets it on the control; a
	 * null control or list leaves the control's menu untouched.
	 */
	protected void fillContentMenu(Control control, List<AbstractMsgAtion> actions) {
		if (control == null || actions == null)
			return;

		MenuManager mm = new MenuManager();

		for (int i = 0; i < actions.size(); i++) {
			AbstractMsgAtion abstractMsgAtion = actions.get(i);
			if (abstractMsgAtion.isEffictOperation()) {
				abstractMsgAtion.addOperationListener(effectOperationListener);
			}

			abstractMsgAtion.addEffectUiListener(effectUiListener);
			abstractMsgAtion.setUi(this);
			mm.add(abstractMsgAtion);
		}

		Menu menu = mm.createContextMenu(control);
		control.setMenu(menu);
	}

	public abstract void imbarkData(Object data);

	/**
	 * Shared by every action registered here; it adds no logic of its own and calls the subclass
	 * hooks with the action's event code.
	 */
	private EffectUiListener effectUiListener = new EffectUiListener() {

		public void afterOperater(Object data, int customEvent) {
			afterOperation(data, customEvent);
		}

		public void beforOperater(int customEvent) {

			beforOperation(customEvent);
		}
	};

	/**
	 * Packs an action's result as data, this composite as item and the event code as detail, so
	 * one listener can tell which view and which action sent it.
	 */
	private EffectOperationListener effectOperationListener = new EffectOperationListener() {

		public void run(Object data, int customEvent) {
			Event event = new Event();
			event.data = data;
			event.item = AbstractDomainComposite.this;
			event.detail = customEvent;

			efficOperationListener(event);
		}
	};

	public EffectUiListener getEffectUiListener() {
		return effectUiListener;
	}

	/**
	 * Only actions registered after this call get the new listener; those wired earlier keep the
	 * instance they were given.
	 */
	public void setEffectUiListener(EffectUiListener effectUiListener) {
		this.effectUiListener = effectUiListener;
	}
}
