/*
 * Callback that receives a data object together with an int operation type.
 */
package com.briraria.common.ui.listener;

public interface EffectOperationListener {
    public void run(Object data,int operaterType);
}
