/*
 * Handles a tap on one subtopic row: logs an analytics event naming the subtopic, then opens the
 * content screen with the subtopic's title and content as string arguments.
 */
package app.support

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsEvent
import app.resources.ResourceIds
import com.miroza.android.support.model.SupportSubtopic
import androidx.navigation.fragment.NavHostFragment

class SubtopicClickListener(private val adapter: SupportSubtopicAdapter, private val position: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    val activeFragment = adapter.fragment
    val subtopic: SupportSubtopic = adapter.supportSubtopics[position]
    val name = "support.subtopic." + subtopic.id
    val params = mapOf("item_id" to name)
    // The parameters live on the shared enum constant, so they must be set before it is logged;
    // e.g. subtopic id 7 logs item_id "support.subtopic.7".
    AnalyticsEvent.SUPPORT_SUBTOPIC_CLICK.parameters = params
    activeFragment.analytics.logEnumEvent(AnalyticsEvent.SUPPORT_SUBTOPIC_CLICK)
    val navDestination = NavHostFragment.findNavController(activeFragment).currentDestination
    // Navigation happens only from the subtopic screen, so a tap that arrives after the screen has
    // moved on does nothing.
    if (navDestination != null && navDestination.id == ResourceIds.supportSubtopicFragment) {
      val navController = NavHostFragment.findNavController(activeFragment)
      val supportSubtopicTitle = subtopic.title
      val supportSubtopicContent = subtopic.content
      val actionId = ResourceIds.action_supportSubtopicFragment_to_supportContentFragment
      val args = Bundle()
      args.putString("supportSubtopicTitle", supportSubtopicTitle)
      args.putString("supportSubtopicContent", supportSubtopicContent)
      navController.navigate(actionId, args, null)
    }
  }
}
