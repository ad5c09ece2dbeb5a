package com.ralvovio.demo;

import java.util.Comparator;

/**
 * Comparator that delegates to {@link ComparisonUtils} with the given sort order.
 **/
class ObjectComparator implements Comparator {

  private final SortOrder delegate;

  public ObjectComparator(SortOrder tSavedSortOrder) {
    this.delegate = tSavedSortOrder;
  }

  @Override
  public int compare(Object o1, Object o2) {
    // Both arguments go unchecked to the shared comparison together with the order given at
    // construction.
    return ComparisonUtils.compare(delegate, o1, o2);
  }
}
