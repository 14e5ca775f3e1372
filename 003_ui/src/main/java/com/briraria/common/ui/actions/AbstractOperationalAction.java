/*
 * Gives JFace actions a fixed run sequence: notify UI listeners before the work, let the subclass
 * execute and return a result, run a hook, then pass that result first to UI listeners and then to
 * operation listeners. Every listener call also receives the customEvent code, so one listener can
 * serve several actions. Each notification pass runs inside SafeRunner, so an exception is printed
 * and ends only that pass while the later stages of run still execute. An optional domain
 * composite supplies and receives the selection.
 */
package com.briraria.common.ui.actions;

import com.briraria.common.ui.control.AbstractDomainComposite;
import com.briraria.common.ui.listener.EffectOperationListener;
import com.briraria.common.ui.listener.EffectUiListener;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;

public abstract class AbstractOperationalAction extends Action {
	/**
	 * ListenerList ignores a listener that is already present, and getListeners returns a
	 * snapshot, so listeners added or removed during a notification take effect on the next pass.
	 */
	protected ListenerList effectUiListeners = new ListenerList();
	protected AbstractDomainComposite ui = null;
	/**
	 * Integer passed unchanged to every listener callback; it stays 0 until setCustomEvent is
	 * called.
	 */
	protected int customEvent;
	protected ListenerList operationListeners = new ListenerList();

	public AbstractOperationalAction() {
	}
	
	public AbstractOperationalAction(String text, ImageDescriptor image) {
		super(text, image);
	}
	
	public AbstractOperationalAction(String text,int style){
		super(text, style);
	}
	
	public AbstractOperationalAction(String text){
		super(text);
	}
	
	public void addEffectUiListener(EffectUiListener listener){
		effectUiListeners.add(listener);
	}
	
	public void clearEffectUiListeners(){
		effectUiListeners.clear();
	}
	
	public Object[] getEffectUiListeners(){
		return effectUiListeners.getListeners();
	}
	
	public void removeEfectUiListener(EffectUiListener listener){
		effectUiListeners.remove(listener);
	}
	
	public void effectUi(final Object obj){
		SafeRunner.run(new ISafeRunnable(){

			public void run() throws Exception {
				// Entries that are null or not EffectUiListener instances are skipped rather than
				// cast.
				Object[] callBackListener = getEffectUiListeners();
				for(int i=0; i<callBackListener.length; i++){
					Object objTmp = callBackListener[i];
					if(objTmp == null)
						continue;
					if(!(objTmp instanceof EffectUiListener))
						continue;
					EffectUiListener tmpListener = (EffectUiListener)objTmp;
					tmpListener.afterOperater(obj,getCustomEvent());
				}				
			}

			public void handleException(Throwable exception) {
				// A throwing listener ends this loop, so listeners after it are not notified for
				// this event.
				exception.printStackTrace();
			}
			
		});
		
	}
	
	public void beforExecutor(){
		SafeRunner.run(new ISafeRunnable(){

			public void run() throws Exception {
				Object[] callBackListener = getEffectUiListeners();
				for(int i=0; i<callBackListener.length; i++){
					Object objTmp = callBackListener[i];
					if(objTmp == null)
						continue;
					if(!(objTmp instanceof EffectUiListener))
						continue;
					EffectUiListener tmpListener = (EffectUiListener)objTmp;
					tmpListener.beforOperater(getCustomEvent());
				}				
			}

			public void handleException(Throwable exception) {
				exception.printStackTrace();
			}
			
		});
		
	}
	
	public void effectOperation(final Object obj){
		SafeRunner.run(new ISafeRunnable(){

			public void run() throws Exception {
				Object[] callBackListener = getOperationListeners();
				for(int i=0; i<callBackListener.length; i++){
					Object objTmp = callBackListener[i];
					if(objTmp == null)
						continue;
					// Only EffectOperationListener instances receive run; any other entries are
					// skipped.
					if(!(objTmp instanceof EffectOperationListener))
						continue;
					EffectOperationListener tmpListener = (EffectOperationListener)objTmp;
					tmpListener.run(obj, getCustomEvent());
				}				
			}

			public void handleException(Throwable exception) {
				exception.printStackTrace();
			}
			
		});
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.IAction#run()
	 * execute()动作执行方法，在父类中没有具体的实现，有不同动作的子类实现。
	 * 此方法返回的对象，是由子类提供的，也就是动作执行后产获取到的主要的实体对象，
	 * 将在后面的监听事件中被使用
	 * effectOperation(obj)方法是用于监听事件的调用，通过这个方法来触发对所需监听的
	 * 事件的响应。监听接听器有两个，一个是effectUiListeners接口EffectUiListener、
	 * 一个是operationListener接口的EffectOperationListener。在使用两个接口中的时候
	 * 必须要手动的添加，但是触发的响应顺序是先effectUiListeners触发，再触发operationListener
	 * 在对监听事件的触发过程中，会将execute()方法返回的对象传给接口的响应方法中，进行处理
	 * 
	 */
	public void run() {
		// The execute result, even null, reaches beforEffect first and then both listener groups
		// in that order.
		beforExecutor();
		Object obj = execute();
		beforEffect(obj);
		effectUi(obj);
		effectOperation(obj);
	}

	/**
	 * 在操作执行后、触发监听前的处理
	 * @param obj
	 */
	protected void beforEffect(Object obj) {		
	}

	/**
	 * 执行操作 动作执行方法，在父类中没有具体的实现，由子类实现方法，返回的对象是动作执行后
	 * 获取到的主要实体对象，在后面的事件处理中将被使用
	 * @return Object
	 */
	protected abstract Object execute();
	
	public int getCustomEvent() {
		return customEvent;
	}

	public AbstractDomainComposite getUi() {
		return ui;
	}

	public void setUi(AbstractDomainComposite ui) {
		this.ui = ui;
	}
	
	public ISelection getSelection(){
		ISelection result = null;
		// Returns null when no composite has been set.
		if(ui !=null) result = ui.getSelection();
		return result;
	}
	
	public void setSelection(ISelection selection){
		// Does nothing when either the composite or the selection is null.
		if(ui !=null && selection != null)
			ui.setSelection(selection);
	}

	public void setCustomEvent(int customEvent) {
		this.customEvent = customEvent;
	}

	public void addOperationListener(EffectOperationListener listener){
		operationListeners.add(listener);
	}
	
	public void clearOperationListeners(){
		operationListeners.clear();
	}
	
	public Object[] getOperationListeners(){
		return operationListeners.getListeners();
	}
	
	public void removeOperationListener(EffectOperationListener listener){
		operationListeners.remove(listener);
	}
}
