package com.ralvovio.demo;

/**
 * Each value is a resource identifier that must match the compiled resources.
 */
public final class DimenResources {
  public static final int fab_size_mini = 2131165375;

  public static final int fab_size_normal = 2131165376;

  public static final int labels_text_size = 2131165393;
}
