/*
 * Shows reward objectives in a RecyclerView. Each row shows the objective's icon loaded by Glide,
 * its name, its points in the shared prompt string, and a completed marker beside the title when
 * hasCompleted is true. Taps go to an ObjectiveClickListener, which reads back this adapter's
 * fragment. Assigning objectives replaces the list, but this class does not notify the
 * RecyclerView, so the caller must.
 */
package app.rewards.nav

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.viewmodel.IconHelper
import com.bumptech.glide.Glide
import com.miroza.android.safetyrewards.SafetyRewardsFragment
import com.miroza.android.safetyrewards.model.RewardObjective

class ObjectivesAdapter(val fragment: SafetyRewardsFragment?) : RecyclerView.Adapter<ObjectiveViewHolder>() {
    var objectives: List<RewardObjective> = listOf()
    private val iconLoader = IconHelper()

    override fun getItemCount(): Int {
        return objectives.size
    }

    override fun onBindViewHolder(holder: ObjectiveViewHolder, position: Int) {
        val objective = objectives[position]

        with(holder) {
            itemView.tag = objective
            // A new listener is attached on every bind, so a recycled row never acts on the
            // objective it showed before.
            itemView.setOnClickListener(ObjectiveClickListener(this@ObjectivesAdapter, objective))

            // The same rewards drawable is shown while the icon loads and when the URL fails.
            Glide.with(iconView)
                .load(objective.iconUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .placeholder(DrawableRes.ic_rewards_black_24dp)
                .error(DrawableRes.ic_rewards_black_24dp)
                .into(iconView)

            val objectiveName = objective.name
            titleView.text = objectiveName

            pointsView.text = itemView.context.getString(
                StringResourceIds.rewards_current_points_prompt,
                objective.points.toString()
            )

            if (objective.hasCompleted) {

                // The completed drawable is loaded on first need and then shared by all rows. If
                // the loader returns null, the title gets no marker and the next completed row
                // tries again.
                if (completedIcon == null) {
                    iconLoader.loadBoundedDrawable(
                        itemView.context,
                        DrawableRes.ic_objective_completed_18dp
                    )?.let {
                        completedIcon = it
                    }
                }

                // setCompoundDrawables uses the drawable's existing bounds and does not set them.
                titleView.setCompoundDrawables(completedIcon, null, null, null)
            } else {
                // Clearing here removes a marker that a recycled holder may still carry from a
                // completed objective.
                titleView.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectiveViewHolder {
        val layout = LayoutInflater
            .from(parent.context)
            .inflate(
                LayoutIds.cell_rewards_objective,
                parent,
                false
            ) as ConstraintLayout

        return ObjectiveViewHolder(layout)
    }

    private var completedIcon: Drawable? = null

}
