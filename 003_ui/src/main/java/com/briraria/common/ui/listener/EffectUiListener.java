/*
 * Callback with a hook before an operation taking a flag, and one after it taking data and a flag.
 */
package com.briraria.common.ui.listener;

public interface EffectUiListener {

    public  void beforOperater(final int flag);
   public void afterOperater(final Object data,final int flag); 
    
}
