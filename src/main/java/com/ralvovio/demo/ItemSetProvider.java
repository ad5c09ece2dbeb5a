/*
 * Marker subtype whose implementers supply a set of Item values.
 */
package com.ralvovio.demo;

import java.util.Set;

public interface ItemSetProvider extends Marker {
    Set <Item> getItems();
}
