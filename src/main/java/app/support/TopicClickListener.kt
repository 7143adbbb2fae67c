/*
 * Handles a tap on one topic row: logs an analytics event for the topic and, when still on the
 * topic screen, navigates to its subtopics, carrying the topic and its title.
 */
package app.support

import android.view.View
import app.analytics.AnalyticsEvent
import app.resources.ResourceIds
import com.miroza.android.support.model.SupportTopic
import androidx.navigation.fragment.NavHostFragment

class TopicClickListener(private val adapter: SupportTopicAdapter, private val position: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    val fragment = adapter.fragment
    val supportTopic: SupportTopic = adapter.topics[position]
    val name = "support.topic." + supportTopic.id
    // Set on the shared enum before logging; topic id 3 gives item_id "support.topic.3".
    AnalyticsEvent.SUPPORT_TOPIC_CLICK.parameters =
      mapOf("item_id" to name, "content_type" to "click")
    fragment.analytics.logEnumEvent(AnalyticsEvent.SUPPORT_TOPIC_CLICK)
    val navDestination = NavHostFragment.findNavController(fragment).currentDestination
    if (navDestination != null && navDestination.id == ResourceIds.supportFragment) {
      val navController = NavHostFragment.findNavController(fragment)
      val supportTopicTitle = supportTopic.title
      // The direction object puts both values into the navigation arguments.
      val direction =
        ActionSupportFragmentToSupportSubtopicFragment(supportTopic, supportTopicTitle)
      navController.navigate(direction)
    }
  }
}
