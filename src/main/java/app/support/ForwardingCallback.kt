package app.support

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.repository.SupportRepository
import com.miroza.android.support.SupportFragment

/**
 * Swipe to refresh on the support topics: fetches them again through the fragment's view model.
 */
class ForwardingCallback(private val target: Any) : SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    val viewModel = (this.target as SupportFragment).viewModel
    // The "SUPPORT" key matches the subscription key in SupportViewModel, so a refresh and the
    // stored topic feed share one request slot.
    viewModel.fetchIfAllowed("SUPPORT") {
      viewModel.getService(SupportRepository::class.java).fetchTopics()
    }
  }
}
