/*
 * Hosts the vehicle unlock screen: a ViewPager2 with tabs whose pages are input methods, the set
 * depending on whether the device has an NFC adapter. onCreateView inflates the binding and pops
 * this fragment off the navigation stack if inflation fails. onViewCreated then wires the pager
 * and picks the start page; when hosted in MapActivity it also observes network state and starts a
 * location lookup. It observes active messages and shows the first banner-type one in a header,
 * acknowledging it.
 */
package com.miroza.android.ride

import androidx.transition.TransitionInflater
import androidx.navigation.fragment.NavHostFragment
import callbacks.CallbackRegistry
import app.misc.SwitchConsumer
import app.resources.StringResourceIds
import app.ride.camera.CallbackAdapter
import app.ride.ui.CameraScanFragment
import app.ride.ui.NfcVehicleCodeFragment
import app.ride.ui.VehicleCodeFragment
import app.ui.binding.ScanVehicleBinding
import app.viewmodel.SilentLocationFinderViewModel
import com.bumptech.glide.Glide
import com.miroza.android.map.MapActivity
import com.miroza.android.notification.model.UserMessage
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import training.ScaleAlphaPageTransformer
import notification.active.ActiveMessageAcknowledgementViewModel
import notification.active.ActiveMessagesViewModel as ActiveMessagesLiveData
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ScanVehicleFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so calls
     * outside that window do nothing.
     */
    private var binding: ScanVehicleBinding? = null

    var pagerAdapter: ScanPagerAdapter? = null

    /**
     * Scoped to the host activity through activityViewModels, so these outlive this fragment's
     * view and are shared with other fragments in that activity.
     */
    private val messagesViewModel by activityViewModels<ActiveMessagesLiveData>()
    private val bannerViewModel by activityViewModels<ActiveMessageAcknowledgementViewModel>()
    private val vehicleScanViewModel by activityViewModels<SilentLocationFinderViewModel>()

    private val callbackRegistry = CallbackRegistry(13)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val home = activity

        // Network observation and the location lookup happen only when the host is MapActivity;
        // under any other activity they are skipped.
        if (home is MapActivity) {
            val analytics = FirebaseAnalytics.getInstance(home)
            val crashlytics = FirebaseCrashlytics.getInstance()
            home.apply {
                // Observing with viewLifecycleOwner stops updates when the view is destroyed, so
                // the observer does not outlive the binding.
                getManager().networkMonitor
                    .observe(viewLifecycleOwner, Observer(SwitchConsumer(this@ScanVehicleFragment, 2)::invoke))
            }

            vehicleScanViewModel.findSilentUserLocation(home)
        }

        // getDefaultAdapter returns null on devices without NFC hardware, and that null is the
        // only NFC check here.
        val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(requireContext())
        val isNfcAvailable = nfcAdapter != null

        // Created anew each time the view is created, so a recreated view gets an adapter for the
        // current NFC state.
        pagerAdapter = ScanPagerAdapter(isNfcAvailable)

        binding?.apply {
            unlockPager.adapter = pagerAdapter
            unlockPager.setPageTransformer(ScaleAlphaPageTransformer())
            TabLayoutMediator(
                unlockTabs, unlockPager, CallbackAdapter(this@ScanVehicleFragment, 3)
            ).attach()
        }

        // With NFC the pages are NFC, camera, code, so item 1 is the camera; without NFC they are
        // camera, code, so item 0 is. Either way the pager opens on CameraScanFragment without
        // animation.
        if (isNfcAvailable) {
            binding?.unlockPager?.setCurrentItem(1, false)
        } else {
            binding?.unlockPager?.setCurrentItem(0, false)
        }

        // Keyed by this class name; the results go to onActiveMessages.
        messagesViewModel.observeResultByKey(viewLifecycleOwner, this::onActiveMessages, ScanVehicleFragment::class.java.name)

    }

    private fun onActiveMessages(messages: List<UserMessage>?) {
        // Only the first message of type banner is shown; with null, an empty list or no banner
        // the header is left unchanged.
        val banner = messages?.firstOrNull { it.type == "banner" }
        if (banner != null) {
            binding?.messageBanner?.visibility = View.VISIBLE
            binding?.messageTitleView?.text = banner.title
            binding?.messageContentView?.text = banner.message

            binding?.messageIconView?.apply {
                // When the banner has no icon URL, the icon view is hidden.
                banner.iconUrl?.let {
                    visibility = View.VISIBLE
                    // Disk caching is off, so the icon is fetched again instead of being read from
                    // Glide's disk cache.
                    Glide
                        .with(this@apply)
                        .load(it)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(this@apply)
                } ?: run {
                    visibility = View.GONE
                }
            }

            // Runs each time a banner is found here, so repeat deliveries of the same message are
            // acknowledged again.
            bannerViewModel.acknowledge(banner, null, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fade on entry and explode on exit, both from the platform transition resources.
        TransitionInflater.from(requireContext()).also {
            enterTransition = it.inflateTransition(android.R.transition.fade)
            exitTransition = it.inflateTransition(android.R.transition.explode)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be freed while the fragment itself stays in the
        // back stack.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On InflateException the binding stays null, so this returns null and the fragment pops
        // itself off the navigation back stack.
        try {
            binding = ScanVehicleBinding.inflate(inflater, container)

        } catch (e: InflateException) {
            val message = StringResourceIds.inflate_error
            // The message is shown only while the fragment is added and attached, because
            // getString needs a context.
            if (isAdded && !isDetached){
                val text = getString(message)
                try {
                    view?.let { v ->
                        Snackbar.make(v, text, Snackbar.LENGTH_LONG).show()
                    }
                } catch (e: IllegalArgumentException) {
                    // Snackbar.make throws IllegalArgumentException when it finds no suitable
                    // parent view; that is recorded instead of crashing.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            NavHostFragment.findNavController(this@ScanVehicleFragment).popBackStack()
        }

        return binding?.root
    }

    /**
     * An inner class, so it is tied to this fragment instance and FragmentStateAdapter keeps its
     * pages in this fragment's child fragment manager.
     */
    inner class ScanPagerAdapter(val nfcAvailable: Boolean): FragmentStateAdapter(this@ScanVehicleFragment) {


        override fun getItemCount(): Int {
            return if (nfcAvailable) {
                3
            } else {
                2
            }
        }

        /**
         * With NFC, position 0 is NfcVehicleCodeFragment, 1 is CameraScanFragment and 2 is
         * VehicleCodeFragment. Without NFC, 0 is CameraScanFragment and 1 is VehicleCodeFragment.
         * Any other position also falls through to CameraScanFragment.
         */
        override fun createFragment(pos: Int): Fragment {
            return if (nfcAvailable && pos == 0) {
                NfcVehicleCodeFragment()
            } else if (nfcAvailable && pos == 2) {
                VehicleCodeFragment()
            } else if (!nfcAvailable && pos == 1) {
                VehicleCodeFragment()
            } else {
                CameraScanFragment()
            }

        }
    }
}
