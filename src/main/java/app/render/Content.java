/*
 * Contract for drawable content: a name, plus the contents that come before and after it.
 */
package app.render;

import java.util.List;

public interface Content {
  void setContents(List<Content> contentsBefore, List<Content> contentsAfter);

  String getName();
}
