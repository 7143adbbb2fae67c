/*
 * Serves a two-item training at the rider's position, opens the training menu from the drawer and
 * goes through both slides. It then checks that the menu's first cell changes from its new layout
 * to its completed one.
 */
package com.miroza.android.training

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.RideEndpoints
import com.google.android.material.navigation.NavigationView
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.ride.RideStart
import com.miroza.android.testing.AppStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrainingTest {

    /** The view type of the menu's first training: its new or its completed cell. */
    private fun firstCell(activity: MapActivity): Int {
        val list = RideStart.current(activity).requireView().requireViewById<RecyclerView>(R.id.trainingInstructions)
        // measure(0, 0) measures with UNSPECIFIED, and the 1000 × 1000 layout makes the list bind
        // its first row. Without the layout, getChildAt(0) would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // The assertions compare this view type against layout ids, so the adapter must use the
        // cell layouts' ids as its view types.
        return list.getChildViewHolder(list.getChildAt(0)).itemViewType
    }

    @Test
    fun finishedTrainingShowsAsCompletedInTheMenu() {
        val activity = RideStart.open()
        val training = backend.json.createObjectNode().put("id", 5).put("name", "Riding in town").put("version", 1).put("language", "en")
        training.putArray("items").apply {
            addObject().put("id", 1).put("title", "Helmet on").put("description", "Always").put("photoUrl", "")
            addObject().put("id", 2).put("title", "Park well").put("description", "Out of the way").put("photoUrl", "")
        }
        // Places the training at the same coordinates that AppStart.reset gives the rider's
        // position.
        RideEndpoints.putInstruction(training, -36.8485, 174.7633, 5.0)
        activity.findViewById<NavigationView>(R.id.mapNavView)!!.menu.performIdentifierAction(R.id.trainingMenuFragment, 0)
        AppStart.idle()
        assertEquals("trainingMenuFragment", RideStart.at(activity))
        assertEquals(R.layout.cell_instruction_new, firstCell(activity))
        RideStart.current(activity).requireView().requireViewById<RecyclerView>(R.id.trainingInstructions).getChildAt(0).performClick()
        AppStart.idle()
        // One press per slide: after the second of the two items, the flow returns to the menu.
        repeat(2) {
            RideStart.current(activity).requireView().requireViewById<View>(R.id.nextTrainingSlideButton).performClick()
            AppStart.idle()
        }
        assertEquals("trainingMenuFragment", RideStart.at(activity))
        assertEquals(R.layout.cell_instruction_completed, firstCell(activity))
    }
}
