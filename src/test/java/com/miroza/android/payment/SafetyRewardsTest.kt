/*
 * Walks the safety rewards screens reached from the map's navigation drawer. The backend starts
 * with two objectives, a 300-point web quiz and a 200-point plain objective, and one reward that
 * costs 500. A web objective is completed by handing its WebViewClient a completion URL. A points
 * dialog then appears in that page's child fragment manager, and popping back shows the updated
 * totals. Rows in the objectives list are chosen by index, and the list must be measured and laid
 * out before they can be clicked.
 */
package com.miroza.android.payment

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.RewardEndpoints
import com.google.android.gms.location.FusedLocationStandIn
import com.google.android.material.navigation.NavigationView
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.testing.AppStart
import com.miroza.android.testing.AppStart.texts
import location.LocationUpdateCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SafetyRewardsTest {

    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
        // Carries a URL, so it opens as a web page; the next objective has none and opens a plain
        // detail page.
        RewardEndpoints.addObjective("Helmet quiz", 300, "Answer the quiz", "https://rewards.example/quiz")
        RewardEndpoints.addObjective("Ride five times", 200, "Ride safely")
        // The cost of 500 is reached by the 300-point quiz plus another 200-point objective in the
        // redeem test.
        RewardEndpoints.addReward(500, "Free ride")
    }

    private fun openRewards(): MapActivity {
        val activity = AppStart.launch().get()
        // Opens the rewards through the drawer menu's action, as choosing that item does.
        activity.findViewById<NavigationView>(R.id.mapNavView)!!.menu.performIdentifierAction(R.id.safetyRewardsFragment, 0)
        AppStart.idle()
        return activity
    }

    private fun host(activity: MapActivity) = activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment

    /**
     * The host's primary navigation fragment is the screen shown now; dialogs raised by a screen
     * are looked up in its child manager.
     */
    private fun current(activity: MapActivity): Fragment = host(activity).childFragmentManager.primaryNavigationFragment!!

    /** Opens the web objective at [index], has its page report it completed, and comes back to the rewards. */
    private fun completeObjective(activity: MapActivity, index: Int) {
        objectives(activity).getChildAt(index).performClick()
        AppStart.idle()
        val web = activity.findViewById<WebView>(R.id.objectiveWebview)!!
        // Reports the page as navigating to the completion URL, which must mark the objective
        // complete and raise the points dialog.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://rewards.example/completed")
        AppStart.idle()
        host(activity).navController.popBackStack()
        AppStart.idle()
    }

    private fun objectives(activity: MapActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.items)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }

    @Test
    fun quizObjectiveCompletedEarnsPoints() {
        val activity = openRewards()
        assertEquals(R.id.safetyRewardsFragment, host(activity).navController.currentDestination?.id)
        assertEquals(2, objectives(activity).adapter!!.itemCount)
        // With no points yet, the next-reward prompt names the Free ride.
        assertTrue(activity.findViewById<TextView>(R.id.nextRewardPrompt)!!.text.contains("Free ride"))
        objectives(activity).getChildAt(0).performClick()
        AppStart.idle()
        assertEquals(R.id.rewardObjectiveWebFragment, host(activity).navController.currentDestination?.id)
        val web = activity.findViewById<WebView>(R.id.objectiveWebview)!!
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://rewards.example/completed")
        AppStart.idle()
        // single() checks that exactly one dialog is showing for this page.
        val dialog = current(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(texts(dialog.dialog!!.window!!.decorView).any { "300" in it })
        host(activity).navController.popBackStack()
        AppStart.idle()
        // Back on the rewards list, the current points now include the quiz's 300.
        assertTrue(activity.findViewById<TextView>(R.id.currentPointsPrompt)!!.text.contains("300"))
    }

    @Test
    fun leavingTheRewardsStopsTheirSearchForAPosition() {
        // Clears earlier listeners so the checks see only those registered in this run.
        FusedLocationStandIn.reset()
        val activity = openRewards()
        // The rewards screen registers a LocationUpdateCallback while open, and popping it must
        // remove it.
        assertTrue(FusedLocationStandIn.updateListeners.any { it is LocationUpdateCallback })
        host(activity).navController.popBackStack()
        AppStart.idle()
        assertTrue(FusedLocationStandIn.updateListeners.none { it is LocationUpdateCallback })
    }

    @Test
    fun anotherObjectiveShowsOnlyItsOwnPointsOnceCompleted() {
        RewardEndpoints.addObjective("Bell check", 150, "Ring the bell", "https://rewards.example/bell")
        val activity = openRewards()
        completeObjective(activity, 0)
        // Index 2 is the third row; completing it must show 150, the Bell check's points.
        objectives(activity).getChildAt(2).performClick()
        AppStart.idle()
        fun dialogs() = current(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>()
        // The quiz's dialog belonged to the page popped in completeObjective, so this new page
        // starts with none.
        assertTrue(dialogs().isEmpty())
        val web = activity.findViewById<WebView>(R.id.objectiveWebview)!!
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://rewards.example/completed")
        AppStart.idle()
        assertTrue(texts(dialogs().single().dialog!!.window!!.decorView).any { "150" in it })
    }

    @Test
    fun historyListsThePointsEarned() {
        val activity = openRewards()
        completeObjective(activity, 0)
        activity.findViewById<View>(R.id.historyPrompt)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.rewardHistoryFragment, host(activity).navController.currentDestination?.id)
        // The history must list the 300 points from the quiz completed above.
        assertTrue(texts(activity.findViewById(R.id.mapNavFragment)!!).any { "300" in it })
    }

    @Test
    fun plainObjectiveOpensItsDetail() {
        val activity = openRewards()
        // Index 1 has no URL, so it opens rewardObjectiveFragment with its description instead of
        // a web page.
        objectives(activity).getChildAt(1).performClick()
        AppStart.idle()
        assertEquals(R.id.rewardObjectiveFragment, host(activity).navController.currentDestination?.id)
        assertTrue(texts(activity.findViewById(R.id.mapNavFragment)!!).any { "Ride safely" in it })
    }
    @Test
    fun earnedRewardIsRedeemedAndThePointsRefreshed() {
        RewardEndpoints.addObjective("Safety video", 200, "Watch it", "https://rewards.example/video")
        val activity = openRewards()
        completeObjective(activity, 0)
        // After the quiz, index 2 here is the Safety video: 300 + 200 = 500 points, exactly the
        // Free ride's cost, so redeem becomes visible.
        completeObjective(activity, 2)
        val redeem = activity.findViewById<View>(R.id.redeemRewardButton)!!
        assertEquals(View.VISIBLE, redeem.visibility)
        redeem.performClick()
        AppStart.idle()
        val dialog = current(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(texts(dialog.dialog!!.window!!.decorView).any { "Free ride" in it })
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        // Redeeming spends all 500 points, leaving the prompt at 0, and the button hides again.
        assertEquals(activity.getString(R.string.rewards_current_points_prompt, "0"), activity.findViewById<TextView>(R.id.currentPointsPrompt)!!.text.toString())
        assertEquals(View.GONE, redeem.visibility)
    }
}
