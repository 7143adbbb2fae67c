/*
 * Shows one reward objective passed in as a Parcelable argument. onCreate reads the objective,
 * onCreateView inflates the layout and requires four child views before binding, and onViewCreated
 * fills the icon, points, completion and description from the objective. With no objective, the
 * views keep their layout defaults. Analytics is created in onViewCreated and used in onResume to
 * log the screen.
 */
package com.miroza.android

import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import com.miroza.android.databinding.FragmentRewardObjectiveBinding as RewardObjectiveBinding
import com.bumptech.glide.Glide
import com.miroza.android.safetyrewards.model.RewardObjective
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

class RewardObjectiveFragment : Fragment() {

    var objective: RewardObjective? = null
    var binding: RewardObjectiveBinding? = null

    lateinit var analytics: AnalyticsTracker


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If argObjective is missing, objective stays null.
        arguments?.let { args ->
            objective = args.getParcelable("argObjective")
        }

        val transitions = TransitionInflater.from(requireContext())
        exitTransition = transitions.inflateTransition(android.R.transition.slide_left)
        enterTransition = transitions.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_reward_objective, container, false)
        // viewId moves forward before each lookup, so the throw below names the first missing
        // view; for example, if the icon is absent, viewId holds objectiveIconView.
        var viewId = ResourceIds.objectiveCompletionView
        val completionView = ViewBindings.findChildViewById<View>(view, viewId) as MaterialTextView?
        if (completionView != null) {
            viewId = ResourceIds.objectiveDescriptionView
            val descriptionView = ViewBindings.findChildViewById<View>(view, viewId) as MaterialTextView?
            if (descriptionView != null) {
                viewId = ResourceIds.objectiveIconView
                val iconView = ViewBindings.findChildViewById<View>(view, viewId) as ImageView?
                if (iconView != null) {
                    viewId = ResourceIds.objectivePointsView
                    val pointsView = ViewBindings.findChildViewById<View>(view, viewId) as MaterialTextView?
                    if (pointsView != null) {
                        // This is reached only when all four views exist, so bind() receives a
                        // layout already known to contain them.
                        val layout = view as LinearLayout
                        binding = RewardObjectiveBinding.bind(layout)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned here and first read in onResume, which runs after view creation.
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        objective?.let { objective ->
            binding?.apply {
                // Glide ties the request to the icon view; the same rewards drawable shows while
                // the image loads and when the URL fails.
                Glide.with(objectiveIconView)
                    .load(objective.iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(DrawableRes.ic_rewards_black_24dp).error(DrawableRes.ic_rewards_black_24dp).into(objectiveIconView)
                // Points are passed to the string resource as text, so 50 points format in as
                // "50".
                objectivePointsView.text = getString(StringResourceIds.rewards_current_points_prompt, objective.points.toString())

                // Only an explicit true shows the completed text; any other value shows not
                // completed.
                objectiveCompletionView.text = when (objective.hasCompleted) {
                    true -> getString(StringResourceIds.rewards_completed)
                    else -> getString(StringResourceIds.rewards_not_completed)
                }

                objectiveDescriptionView.text = objective.description
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(RewardObjectiveFragment::class.java.name)
    }
}
