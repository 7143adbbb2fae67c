/*
 * Adds an integer rank, a header and a path to BaseModel.
 */
package app.model2;

public interface SizedModel extends BaseModel {
  int getRank();

  String getHeader();

  String getPath();
}
