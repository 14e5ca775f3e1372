/*
 * Callback with one method that receives an int type code.
 */
package com.briraria.common.ui.listener;

public interface ActionListener {
         public void run(int type);

}
