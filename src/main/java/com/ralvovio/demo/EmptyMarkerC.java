/*
 * Final class with no members, usable only as a type.
 */
package com.ralvovio.demo;

public final class EmptyMarkerC {
}
