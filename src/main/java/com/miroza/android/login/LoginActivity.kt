/*
 * Runs the login navigation flow. onCreate builds a FetchingManager whose network and fetch-status
 * LiveData drive an offline bottom sheet and analytics events, then inflates the layout, checks
 * that the required views exist, and wires the toolbar to the NavController. onStart may move from
 * the phone-number screen to the profile screen when the launching intent asks for it. View models
 * get a wrapped factory plus creation extras that carry the same FetchingManager, so getManager
 * must not be reached before onCreate assigns it.
 */
package com.miroza.android.login

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.viewbinding.ViewBindings
import app.ui.binding.CoordinatorContentBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import network.fetch.FetchingStatus
import network.fetch.FetchingManager
import app.map.OfflineBottomSheet
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.viewmodel.Event
import tool.LoginViewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

class LoginActivity : AppCompatActivity(), FetchingManager.FetchingManagerProvider {

    /**
     * Assigned in onCreate and read in onStart, which is safe because onStart always follows
     * onCreate.
     */
    internal lateinit var navController: NavController
    internal var binding: CoordinatorContentBinding? = null

    private lateinit var fetchingManager: FetchingManager

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has set
     * fetchingManager.
     */
    override fun getManager() = fetchingManager

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // The activity is the lifecycle owner for both observers, so their callbacks stop once it
        // is destroyed.
        fetchingManager = FetchingManager(this).apply {
            networkMonitor.observe(this@LoginActivity, this@LoginActivity::onOnline)
            fetchingStatus.observe(this@LoginActivity, this@LoginActivity::onFetchingStatus)
        }

        val root = layoutInflater.inflate(LayoutIds.activity_login, null, false) as CoordinatorLayout

        // Fails fast, naming the missing resource, instead of failing later on a null toolbar.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(root, ResourceIds.loginToolbar)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ResourceIds.loginToolbar))
        // The result is discarded; this lookup only confirms the nav host container exists before
        // the cast below relies on it.
        ViewBindings.findChildViewById<FragmentContainerView>(root, ResourceIds.navHostFragment)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ResourceIds.navHostFragment))

        binding = CoordinatorContentBinding(0, toolbar, root)
        setContentView(root)

        // The cast throws if no NavHostFragment is registered under this id.
        val navHostFragment = supportFragmentManager.findFragmentById(ResourceIds.navHostFragment) as NavHostFragment
        navController = navHostFragment.navController

        // the graph's start destination is the only top-level destination
        val appBarConfiguration = AppBarConfiguration.Builder(hashSetOf(navController.graph.findStartDestination().id))
            .setFallbackOnNavigateUpListener { false }.build()

        binding?.let {
            NavigationUI.setupWithNavController(it.content as Toolbar, navController, appBarConfiguration)
        }

    }

    override fun onStart() {
        super.onStart()

        // Only the value "NO_PROFILE" triggers navigation; a missing or different value does
        // nothing.
        val msg = intent.getStringExtra("LOGIN_STATUS")

        if (msg != null) {
            if ("NO_PROFILE" == msg) {
                // Navigating only from the phone-number screen keeps the action valid, and a later
                // onStart does nothing once the destination has moved on.
                if (navController.currentDestination?.id == ResourceIds.phoneNumberFragment) {
                    navController.navigate(ResourceIds.action_phoneNumberFragment_to_profileFragment, Bundle(), null)
                }
            }
        }
    }

    private fun onOnline(isOnline: Event<Boolean>?) {
        isOnline?.let {
            // When back online, an existing sheet schedules its own re-check; when offline, a
            // sheet is shown only if none is tagged, so repeated offline events never stack
            // sheets.
            if (it.content) {
                (supportFragmentManager.findFragmentByTag(OfflineBottomSheet::class.java.name) as? OfflineBottomSheet)?.scheduleOfflineCheck()
            } else if (supportFragmentManager.findFragmentByTag(OfflineBottomSheet::class.java.name) == null) {
                OfflineBottomSheet().show(
                    supportFragmentManager, OfflineBottomSheet::class.java.name)
            }
        }
    }

    private fun onFetchingStatus(state: FetchingStatus?) {
        val analytics = FirebaseAnalytics.getInstance(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        state?.let {
            // For example, a prefix of "fetch_" and a suffix of "user-list" give
            // "fetch_user_list"; take keeps at most the first 35 characters.
            val suffix = it.suffix?.replace("-","_")
            val evtm = (it.prefix + suffix).take(35)

            analytics.logEvent(evtm, null)
        }
    }

    /**
     * A new factory wrapping the default one is built on every read.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = LoginViewModelFactory(super.defaultViewModelProviderFactory)

    // hands the fetching manager to view models created with these extras
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras(super.defaultViewModelCreationExtras).apply {
            set(LoginViewModelFactory.FACTORY_KEY, getManager())
        }
}
