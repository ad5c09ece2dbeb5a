/*
 * Wraps one reflective Field after ReflectUtils has checked it.
 */
package com.ralvovio.demo;

import java.lang.reflect.Field;

public final class PropertyField {

    private final Field field;

    public PropertyField(Field field) {
        // The check runs before the assignment, so a field that fails it is never stored.
        ReflectUtils.checkField(field);
        this.field = field;
    }
}
