/*
 * Empty final class with no members, state or behaviour.
 */
package com.ralvovio.demo;

public final class Placeholder {}
