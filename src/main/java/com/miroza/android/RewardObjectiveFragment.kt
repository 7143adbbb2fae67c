package com.miroza.android

import transitions.TransitionBuilder
import app.analytics.AnalyticsTracker
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import databinding.RewardObjectiveBinding
import com.bumptech.glide.Glide
import com.miroza.android.safetyrewards.model.RewardObjective
import com.google.android.material.textview.MaterialTextView
import viewutils.FragmentViews
import imaging.CachePolicy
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


    override fun n0(savedInstanceState: Bundle?) {
        super.n0(savedInstanceState)
        f?.let { args ->
            objective = args.getParcelable("argObjective")
        }

        val transitions = TransitionBuilder(H0())
        M0(transitions.inflate(android.R.transition.slide_left))
        L0(transitions.inflate(android.R.transition.slide_right))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_reward_objective, container, false)
        // viewId is reassigned before each lookup so the exception below names the first missing
        // view.
        var viewId = ResourceIds.objectiveCompletionView
        val completionView = FragmentViews.findView(view, viewId) as MaterialTextView?
        if (completionView != null) {
            viewId = ResourceIds.objectiveDescriptionView
            val descriptionView = FragmentViews.findView(view, viewId) as MaterialTextView?
            if (descriptionView != null) {
                viewId = ResourceIds.objectiveIconView
                val iconView = FragmentViews.findView(view, viewId) as ImageView?
                if (iconView != null) {
                    viewId = ResourceIds.objectivePointsView
                    val pointsView = FragmentViews.findView(view, viewId) as MaterialTextView?
                    if (pointsView != null) {
                        val layout = view as LinearLayout
                        binding = RewardObjectiveBinding(layout, completionView, descriptionView, iconView, pointsView)
                        return layout
                    }
                }
            }
        }
        // Reached only when one of the four required views is missing.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        T()?.let {
            analytics = AnalyticsTracker(it)
        }

        // With no objective argument the inflated views keep their layout defaults.
        objective?.let { objective ->
            binding?.apply {
                // The same drawable is shown while loading and when the icon URL fails.
                Glide.with(iconView)
                    .load(objective.iconUrl)
                    .d(CachePolicy.STANDARD)
                    .j(DrawableRes.ic_rewards_black_24dp).e(DrawableRes.ic_rewards_black_24dp).into(iconView)
                // Points are passed as a string to fill the format argument of the prompt.
                pointsView.text = getString(StringResourceIds.rewards_current_points_prompt, objective.points.toString())

                // Only true counts as completed; false falls to the not-completed text.
                completionView.text = when (objective.hasCompleted) {
                    true -> Y(StringResourceIds.rewards_completed)
                    else -> Y(StringResourceIds.rewards_not_completed)
                }

                descriptionView.text = objective.description
            }
        }
    }

    override fun z0() {
        R = true
        analytics.logScreen(RewardObjectiveFragment::class.java.name)
    }
}
