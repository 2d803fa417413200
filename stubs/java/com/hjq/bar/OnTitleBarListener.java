/*
 * Stand-in for the TitleBar library's listener, which no registry serves.
 */
package com.hjq.bar;

public interface OnTitleBarListener {
  default void onLeftClick(TitleBar titleBar) {
  }

  default void onTitleClick(TitleBar titleBar) {
  }

  default void onRightClick(TitleBar titleBar) {
  }
}
