/*
 * Three no-argument callbacks, one for each of the yes, no and other choices.
 */
package com.briraria.common.ui.listener;

public interface ISaveActionListener {
  public void yesPressed();

  public void noPressed();

  public void otherPressed();
}
