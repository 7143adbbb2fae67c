/*
 * Immutable key-value pair. Equality and hashing cover the runtime class, the key and the value,
 * and array values are compared by content.
 */
package app.tagged;

import java.util.Arrays;

public class TaggedValue<T> {

  public final String key;
  public final T value;

  public TaggedValue(String name, T value) {

    this.key = name;
    this.value = value;
  }

  @Override
  public final boolean equals(Object other) {

    if (this == other) {
      return true;
    } else if (other == null || this.getClass() != other.getClass()) {
      return false;
    }

    TaggedValue<?> vv = (TaggedValue) other;
    // key must be non-null, because both equals and hashCode dereference it.
    if (!this.key.equals(vv.key)) {
      return false;
    }

    // Array values use Arrays.deepEquals, so two distinct arrays with equal elements compare
    // equal.
    return this.value != null ? (value instanceof Object[] ? Arrays.deepEquals((Object[]) this.value,
      (Object[]) vv.value) : this.value.equals(vv.value)) : vv.value == null;
  }

  @Override
  public final int hashCode() {

    // The hash is the key's hash times 31, plus the value's hash or 0 for null. deepHashCode pairs
    // with the deepEquals case.
    int cc = this.key.hashCode() * 31;
    cc += this.value != null ? (this.value instanceof Object[] ? Arrays.deepHashCode((Object[]) this.value)
      : this.value.hashCode()) : 0;
    return cc;
  }

  @Override
  public final String toString() {

    return String.format("%s: %s", this.key, this.value);
  }
}
