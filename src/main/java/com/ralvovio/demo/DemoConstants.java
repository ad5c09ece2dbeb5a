/*
 * Holds boxed Integer 1 and Boolean true as shared static constants.
 */
package com.ralvovio.demo;

/**
 * Shared boxed constant values.
 */
public final class DemoConstants {
    public static final Integer INTEGER_ONE = Integer.valueOf(1);

    public static final Boolean BOOLEAN_TRUE = Boolean.valueOf(true);

}
