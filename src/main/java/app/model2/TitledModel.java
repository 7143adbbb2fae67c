/*
 * Adds a title and an integer index to BaseModel.
 */
package app.model2;

public interface TitledModel extends BaseModel {
  String getTitle();

  int getIndex();
}
