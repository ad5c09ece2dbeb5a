/*
 * Filter hook that decides which source types and which properties are included.
 */
package com.ralvovio.demo;

public interface PropertyFilter {

    boolean includeType(Class<?> sourceType);

    boolean includeProperty(PropertyField field);
}
