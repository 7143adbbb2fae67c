package com.miroza.android.login

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.o0_2
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.k
import androidx.viewbinding.ViewBindings
import app.ui.binding.CoordinatorContentBinding
import bg.r_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.nav.w_2
import eg.G_2
import i3.c_2
import j.g_2
import model.FetchingStatus
import network.fetch.FetchingManager
import app.map.OfflineBottomSheet
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.viewmodel.Event
import tool.LoginViewModelFactory
import Y2.d_2

class LoginActivity : g_2(), FetchingManager.FetchingManagerProvider {

    internal lateinit var navController: w_2
    internal var binding: CoordinatorContentBinding? = null

    private lateinit var fetchingManager: FetchingManager

    override fun getManager() = fetchingManager

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // The observers are registered in onCreate, before any view or navController exists, so
        // the handlers must not touch them.
        fetchingManager = FetchingManager(this).apply {
            networkMonitor.f(this@LoginActivity, this@LoginActivity::onOnline)
            fetchingStatus.f(this@LoginActivity, this@LoginActivity::onFetchingStatus)
        }

        // Inflated with no parent so the root can be handed to setContentView afterwards.
        val root = layoutInflater.inflate(LayoutIds.activity_login, null, false) as CoordinatorLayout

        // The view lookups fail fast with the resource name if the layout lacks the toolbar or nav
        // host container.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(root, ResourceIds.loginToolbar)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ResourceIds.loginToolbar))
        ViewBindings.findChildViewById<FragmentContainerView>(root, ResourceIds.navHostFragment)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ResourceIds.navHostFragment))

        binding = CoordinatorContentBinding(0, toolbar, root)
        setContentView(root)

        // The nav host fragment is looked up after setContentView, because the container only
        // exists once the content view is set.
        val navHostFragment = n().C(ResourceIds.navHostFragment) as NavHostFragment
        navController = navHostFragment.R0()

        // the graph's start destination is the only top-level destination
        val appBarConfiguration = c_2(hashSetOf(k.a_2.a(navController.j()).u), null, e5.d_2 { false })

        binding?.let {
            G_2.H(it.content as Toolbar, navController, appBarConfiguration)
        }

    }

    override fun onStart() {
        super.onStart()

        val msg = intent.getStringExtra("LOGIN_STATUS")

        if (msg != null) {
            if ("NO_PROFILE" == msg) {
                // Navigates only while the phone number screen is current, so a repeated onStart
                // on another destination does not fire an action that is not defined there.
                if (navController.h()?.u == ResourceIds.phoneNumberFragment) {
                    navController.o(ResourceIds.action_phoneNumberFragment_to_profileFragment, Bundle(), null)
                }
            }
        }
    }

    private fun onOnline(isOnline: Event<Boolean>?) {
        isOnline?.let {
            if (it.online) {
                (n().D(OfflineBottomSheet::class.java.name) as? OfflineBottomSheet)?.scheduleOfflineCheck()
            } else if (n().D(OfflineBottomSheet::class.java.name) == null) {
                OfflineBottomSheet().Z0(
                    n(), OfflineBottomSheet::class.java.name)
            }
        }
    }

    private fun onFetchingStatus(state: FetchingStatus?) {
        val analytics = FirebaseAnalytics.getInstance(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        state?.let {
            // Hyphens in the suffix become underscores before the event name is built; a null
            // suffix is concatenated as the text "null".
            val suffix = it.suffix?.replace("-","_")
            val evtm = r_2.v0(35, it.prefix + suffix)

            analytics.a(evtm, null)
        }
    }

    /**
     * Wraps the default factory so view models built here go through LoginViewModelFactory.
     */
    override fun r(): o0_2.b_2 = LoginViewModelFactory(super.r())

    // hands the fetching manager to view models created with these extras
    override fun s(): d_2 = d_2(super.s()).apply {
        b(LoginViewModelFactory.FACTORY_KEY, getManager())
    }
}
