/*
 * Prepares each Robolectric test. reset empties the backend areas, the sign-in service and the
 * default Realm, and can grant location. signIn and launch bring up a rider and the map, and the
 * remaining helpers drain the main looper and search, read and tap views. reset must come before
 * signIn, because it clears the sign-in service. Steps that trigger background work end in idle,
 * so the answers reach the main thread before the caller goes on.
 */
package com.miroza.android.testing

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.miroza.android.R
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.gms.location.FusedLocationStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthStandIn
import com.miroza.android.map.MapActivity
import io.realm.Realm
import org.robolectric.Robolectric
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app as a rider does: the backend stand-in on this machine, then the launcher activity. */
object AppStart {
    const val PHONE = "+64211234567"

    /**
     * The backend is started once, on first use, for each loaded copy of this object. reset asks
     * it to start again and takes the base URL it returns.
     */
    val backend: BackendServer by lazy { BackendServer().also { it.start() } }

    /** A fresh backend, store and sign-in service; the location permission and a position when [located]. */
    fun reset(located: Boolean = true) {
        // The platform creates the startup and ML Kit providers before the app runs; Robolectric leaves them to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.miroza.android.androidx-startup")
        // getInstance throws until ML Kit has been initialised, so its provider is set up only the
        // first time.
        if (runCatching { MlKitContext.getInstance() }.isFailure) {
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.miroza.android.mlkitinitprovider")
        }
        // Another sandbox's backend may have taken the JVM-wide address: point it back at this one.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, backend.start())
        backend.resetAreas()
        FirebaseAuthStandIn.reset()
        // Deletes every object in the default Realm in one transaction, so no lock state or trip
        // survives from an earlier test.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.deleteAll() } }
        // With located false, neither the location permissions nor the position are set; StartApp
        // and StoreRulesTest use that case.
        if (located) {
            shadowOf(ApplicationProvider.getApplicationContext<Application>())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            FusedLocationStandIn.setLocation(-36.8485, 174.7633)
        }
    }

    /** Signs in the rider [phone] through the sign-in stand-in, as the login screens end. */
    fun signIn(phone: String = PHONE) {
        val uid = FirebaseAuthStandIn.getOrCreateUid(phone)
        FirebaseAuth.getInstance().signInWithCustomToken(FirebaseAuthStandIn.createCustomToken(uid))
        // Lets the sign-in task complete before the caller reads the current user.
        idle()
    }

    /** Launches the launcher activity, as the app's start does. */
    fun launch(): ActivityController<MapActivity> =
        Robolectric.buildActivity(MapActivity::class.java).setup().also { idle() }

    /** Runs the main looper until the background work that it waits on has answered. */
    fun idle(rounds: Int = 20) {
        // Each round drains the main looper and then sleeps 25 ms, so background threads can post
        // their answers. The default 20 rounds take at least half a second.
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    /** Idles until [condition] holds, for what the backend and the app's threads answer later; at most 200 rounds. */
    fun waitFor(condition: () -> Boolean) {
        // While condition is false, each of the 200 checks idles two rounds, about 50 ms, which
        // caps the wait near ten seconds. It returns without failing, so the caller's own
        // assertion reports a condition that never held.
        repeat(200) { if (!condition()) idle(2) }
    }

    /** Follows the activity that [from] started, as the system would. */
    fun follow(from: Activity): Activity? {
        // The intent is removed from the queue, so each started activity is followed only once.
        val next = shadowOf(from).nextStartedActivity ?: return null
        val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, next).setup().get().also { idle() }
    }

    /** Opens the drawer item [item] of the map, as a tap on it does. */
    fun openFromDrawer(activity: MapActivity, item: Int) {
        activity.findViewById<NavigationView>(R.id.mapNavView)!!.menu.performIdentifierAction(item, 0)
        idle()
    }

    /** The map's current destination. */
    fun destination(activity: MapActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).navController.currentDestination?.id

    /** The texts shown under [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Unlike StartApp's helper, this keeps blank texts.
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps [view], or the first view under it that listens for clicks. */
    fun tap(view: View) {
        (find(view) { it.hasOnClickListeners() } ?: view).performClick()
        idle()
    }

    /** The first shown view under [view], itself included, that passes [test]. */
    fun find(view: View, test: (View) -> Boolean): View? {
        // Searches pre-order and depth-first. A view's own visibility gates only its own test, so
        // a visible child under a hidden group can still match.
        if (view.visibility == View.VISIBLE && test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }
}
