/*
 * Integer constants for dimension resources. Three are fixed literals, and the rest are read from
 * the app's R class.
 */
package com.ralvovio.demo;

import com.dome.vpn.R;

public final class DimenResources {
  public static final int fab_size_mini = 2131165375;

  public static final int fab_size_normal = 2131165376;

  public static final int labels_text_size = 2131165393;

  /**
   * Constants copied from the generated R class take the values set when that class is built.
   */
  public static final int sizeMargin = R.dimen.sizeMargin;

  public static final int sizeMarginSmall = R.dimen.sizeMarginSmall;

  public static final int sizeMarginSmall2 = R.dimen.sizeMarginSmall2;

  public static final int sizeMarginStatusBar = R.dimen.sizeMarginStatusBar;

  public static final int size_5 = R.dimen.size_5;

  public static final int size_250 = R.dimen.size_250;
}
