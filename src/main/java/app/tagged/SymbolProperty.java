/*
 * TaggedValue subtype; equality checks the class, so it never equals a LineProperty.
 */
package app.tagged;

public final class SymbolProperty<T> extends TaggedValue<T> {

  public SymbolProperty(String key, Object value) {

    super(key, (T) value);
  }
}
