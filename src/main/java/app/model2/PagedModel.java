/*
 * Adds a page count, a URL and a subtitle to BaseModel.
 */
package app.model2;

public interface PagedModel extends BaseModel {
  int getPageCount();

  String getUrl();

  String getSubtitle();
}
