/*
 * Integer constants for resource attributes. Most are fixed literals, and fontPath is taken from a
 * library's generated R class.
 */
package com.ralvovio.demo;

public final class AttrResources {
  public static final int alpha = 2130968638;

  public static final int font = 2130969139;

  /**
   * This value comes from the library's R class when it is built, so it follows that library's
   * resource numbering.
   */
  public static final int fontPath = io.github.inflationx.calligraphy3.R.attr.fontPath;

  public static final int fontProviderAuthority = 2130969142;

  public static final int fontProviderCerts = 2130969143;

  public static final int fontProviderFetchStrategy = 2130969144;

  public static final int fontProviderFetchTimeout = 2130969145;

  public static final int fontProviderPackage = 2130969146;

  public static final int fontProviderQuery = 2130969147;

  public static final int fontProviderSystemFontFamily = 2130969148;

  public static final int fontStyle = 2130969149;

  public static final int fontVariationSettings = 2130969150;

  public static final int fontWeight = 2130969151;

  public static final int lStar = 2130969268;

  public static final int nestedScrollViewStyle = 2130969590;

  public static final int queryPatterns = 2130969685;

  public static final int shortcutMatchRequired = 2130969758;

  public static final int ttcIndex = 2130970054;
}
