/*
 * Reads and writes one reflected field on a fixed target object, casting each read value to the
 * type given at construction. The target, the field and that type never change after construction.
 * Get and set failures are rethrown with the field name and the class names. The two collection
 * methods grow an array-typed field: each reads the current array, builds a larger one of the
 * field's component type, copies the old and new elements in, and writes it back through the
 * setter.
 */
package com.google.android.play.core.internal;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;

public final class OooO00o<T> {

  private final Field OooO0O0;
  private final Class<T> OooO0OO;
  private final Object OooO00o;

  OooO00o(Object target, Field field, Class<T> type) {
    this.OooO00o = target;
    this.OooO0O0 = field;
    this.OooO0OO = type;
  }

  // The byte[] parameter only selects this overload; the value type is the array class of elementType.
  @SuppressWarnings("unchecked")
  OooO00o(Object target, Field field, Class elementType, byte[] overloadMarker) {
    // Array.newInstance(elementType, 0).getClass() yields the array class, e.g. String[].class for
    // String, so reads are cast to the whole array type.
    this(target, field, (Class<T>) Array.newInstance(elementType, 0).getClass());
  }

  public final T OooO00o() {
    try {
      return OooO0OO.cast(OooO0O0.get(this.OooO00o));
    } catch (Exception e) {
      throw new br(
          String.format(
              "Failed to get value of field %s of type %s on object of type %s",
              OooO0O0.getName(), this.OooO00o.getClass().getName(), OooO0OO.getName()),
          e);
    }
  }

  public final void OooO0O0(T t) {
    try {
      OooO0O0.set(this.OooO00o, t);
    } catch (Exception e) {
      throw new br(
          String.format(
              "Failed to set value of field %s of type %s on object of type %s",
              OooO0O0.getName(), this.OooO00o.getClass().getName(), OooO0OO.getName()),
          e);
    }
  }

  /**
   * Appends: old elements keep their indexes, and new items follow in iteration order; a null
   * array counts as empty. For old [a, b] and items {c}, the result is [a, b, c].
   */
  public void OooO0OO(Collection items) {
    Object[] oldArray = ((Object[]) OooO00o());

    int oldArrayLength = oldArray == null ? 0 : oldArray.length;
    // The element type comes from the field's declared type, not from T, so the field must be
    // declared as an array.
    Object[] newArray = (Object[]) Array.newInstance(OooO0o(), oldArrayLength + items.size());
    if (oldArray != null) {
      System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
    }

    int index = oldArrayLength;

    for (Object item : items) {
      newArray[index] = item;
      index++;
    }
    // The field now points to a new array; the old array object is left as it was.
    OooO0O0((T) newArray);
  }

  private Class OooO0o() {
    Class<?> fieldType = OooO0Oo().getType();
    return fieldType.getComponentType();
  }


  protected final Field OooO0Oo() {
    return this.OooO0O0;
  }

  /**
   * Prepends: the items fill indexes 0 to size-1, and the old elements are shifted right by
   * items.size(). For old [a, b] and items {c}, the result is [c, a, b].
   */
  public void OooO0o0(Collection items) {
    Object[] oldArray = ((Object[]) OooO00o());

    int oldArrayLength = oldArray == null ? 0 : oldArray.length;
    Object[] newArray = (Object[]) Array.newInstance(OooO0o(), oldArrayLength + items.size());
    if (oldArray != null) {
      System.arraycopy(oldArray, 0, newArray, items.size(), oldArray.length);
    }

    int index = 0;

    for (Object item : items) {
      newArray[index] = item;
      index++;
    }

    OooO0O0((T) newArray);
  }
}
