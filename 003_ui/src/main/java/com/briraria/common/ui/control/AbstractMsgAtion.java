/*
 * Base for context-menu actions that store an event code and an effictOperation flag.
 * AbstractDomainComposite.fillContentMenu and MenuButton.createMenu read that flag to decide
 * whether the action's results also reach the composite's operational listeners.
 */
package com.briraria.common.ui.control;

import com.briraria.common.ui.actions.AbstractOperationalAction;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 内容菜单 行为
 */

public abstract class AbstractMsgAtion extends AbstractOperationalAction {

	/**
	 * Stays false with the constructors that take no flag, so those actions only trigger the
	 * before/after hooks.
	 */
	protected boolean effictOperation = false;

	/**
	 * Runs setCustomEvent after the flag is set; the other flagged constructors do it before,
	 * which gives the same result.
	 */
	public AbstractMsgAtion(int customEvent, boolean effictOperation) {
		super();
		this.effictOperation = effictOperation;
		setCustomEvent(customEvent);
	}

	public AbstractMsgAtion(String text, ImageDescriptor image, int customEvent, boolean effictOperation) {
		super(text, image);
		setCustomEvent(customEvent);
		this.effictOperation = effictOperation;
	}

	public AbstractMsgAtion(String text, int style, int customEvent, boolean effictOperation) {
		super(text, style);
		setCustomEvent(customEvent);
		this.effictOperation = effictOperation;
	}

	public AbstractMsgAtion(String text, int customEvent, boolean effictOperation) {
		super(text);
		setCustomEvent(customEvent);
		this.effictOperation = effictOperation;
	}

	public AbstractMsgAtion(int customEvent) {
		super();
		setCustomEvent(customEvent);
	}

	public AbstractMsgAtion(String text, ImageDescriptor image, int customEvent) {
		super(text, image);
		setCustomEvent(customEvent);
	}

	public AbstractMsgAtion(String text, int style, int customEvent) {
		super(text, style);
		setCustomEvent(customEvent);
	}

	public AbstractMsgAtion(String text, int customEvent) {
		super(text);
		setCustomEvent(customEvent);
	}

	public boolean isEffictOperation() {
		return effictOperation;
	}

	/**
	 * Changing the flag after the action has been added to a menu does not change the listeners
	 * already wired.
	 */
	public void setEffictOperation(boolean effictOperation) {
		this.effictOperation = effictOperation;
	}

}
