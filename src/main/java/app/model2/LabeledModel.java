/*
 * Adds a group, label, footer and String width to BaseModel.
 */
package app.model2;

public interface LabeledModel extends BaseModel {
  String getGroup();

  String getLabel();

  String getWidth();

  String getFooter();
}
