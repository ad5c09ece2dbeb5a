/*
 * Package-private interface for types that supply a Result2.
 */
package com.ralvovio.demo;

interface ResultProvider {

  Result2 getResult();
}
