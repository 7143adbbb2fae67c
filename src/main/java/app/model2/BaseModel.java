/*
 * Common read-only contract: an identifier, a description and an integer size.
 */
package app.model2;

public interface BaseModel {
  String getIdentifier();

  String getDescription();

  int getSize();
}
