/*
 * TaggedValue subtype; equality checks the class, so it never equals a SymbolProperty.
 */
package app.tagged;

public final class LineProperty<T> extends TaggedValue<T> {

  public LineProperty(String key, Object value) {

    super(key, (T) value);
  }
}
