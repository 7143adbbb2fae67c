/*
 * Finds the rider's position in steps and fetches the trainings for it. handleReady checks the
 * permission, then the location settings, and on success asks once for the current location. A
 * settings problem that can be resolved opens the system dialog, and its result returns through
 * locationSettingsLauncher. When no position is found, a LocationTracker asks for continuous
 * updates instead. The instructions arrive through the activity-scoped view model and fill the
 * list, and a tap navigates to the slides with the instruction's items and id.
 */
package com.miroza.android.training

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.callbacks.FragmentResultHandler
import app.misc.UiCallback
import app.ride.ui.CallbackWrapper
import app.viewmodel.withViewModel
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.miroza.android.R
import com.miroza.android.databinding.FragmentTrainingMenuBinding
import com.miroza.android.training.model.Instruction
import location.LocationTracker
import training.InstructionsForLocationViewModel
import training.recording.RecorderCallback

/**
 * The rider trainings that apply where the rider is: the position is looked up (location settings
 * first, then location updates while none is known), the instructions for it are fetched, and
 * picking one opens its slides.
 */
class TrainingMenuFragment : Fragment() {

    var binding: FragmentTrainingMenuBinding? = null
    lateinit var analytics: AnalyticsTracker
    /**
     * Created in onViewCreated; the position lookups and the tracker need it, so they run only
     * after that.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Made on first need, kept in the fragment, and stopped in onDestroyView.
     */
    var locationTracker: LocationTracker? = null

    /**
     * Scoped to the activity, so TrainingFragment, opened from here, reads the same fetched
     * instructions.
     */
    val viewModelLazy = activityViewModels<InstructionsForLocationViewModel>()
    val viewModel: InstructionsForLocationViewModel
        get() = viewModelLazy.value

    // An OK from the location settings dialog looks the position up; anything else says it is
    // not available (FragmentResultHandler kind 1).
    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), FragmentResultHandler(1, this)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transitionInflater = TransitionInflater.from(requireContext())
        enterTransition = transitionInflater.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionInflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTrainingMenuBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics = AnalyticsTracker(requireContext())
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        binding?.trainingInstructions?.layoutManager = LinearLayoutManager(requireContext())

        // Binds the activity's view model to the fetching manager before its result is observed.
        requireActivity().withViewModel { getViewModel(InstructionsForLocationViewModel::class.java) }
        // Tied to the view's lifecycle, so only the current view gets results.
        viewModel.observeResult(viewLifecycleOwner, ::onInstructions)

        // The lookup starts anew each time the view is created, for example after coming back from
        // a training's slides.
        handleReady()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(TrainingMenuFragment::class.java.name)
    }

    override fun onDestroyView() {
        // Location updates started for this view stop with it; the next view asks again.
        locationTracker?.stop()
        binding = null
        super.onDestroyView()
    }

    /**
     * Checks that the location settings allow a position fix, then looks the position up.
     */
    fun handleReady() {
        // Shows progress and the lookup prompt; showLocationUnavailable and onInstructions hide
        // the progress again.
        binding?.trainingProgress?.visibility = View.VISIBLE
        binding?.trainingPrompt?.setText(R.string.training_current_location)
        val context = requireContext()
        // Either fine or coarse permission is enough. With neither, the screen says location is
        // unavailable, no request is made, and no permission is asked for here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            showLocationUnavailable()
            return
        }
        // Balanced power accuracy with a 10000 ms interval; this request is only used to check
        // that the settings allow such updates.
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 10000L).build())
            .build()
        LocationServices.getSettingsClient(context).checkLocationSettings(request)
            .addOnSuccessListener { requestCurrentLocation() }
            .addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    // The dialog's result comes back through locationSettingsLauncher, not to this
                    // listener.
                    locationSettingsLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
                } else {
                    // A failure the user cannot resolve ends the lookup.
                    showLocationUnavailable()
                }
            }
    }

    /**
     * handleReady checks the permission before the settings check that leads here.
     */
    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation() {
        // The cancellation source is not kept, so this request is not cancelled from here.
        observeLastLocation(
            fusedLocationClient.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, CancellationTokenSource().token)
        )
    }

    /**
     * A position fetches the instructions for it (UiCallback kind 6); no position, or a failed
     * lookup, asks for location updates.
     */
    fun observeLastLocation(task: Task<Location>) {
        // Only a failed task calls onLocationUnavailable here; every success, even one without a
        // position, goes to the wrapped callback.
        task.addOnSuccessListener(CallbackWrapper(UiCallback(this, 6), 1))
            .addOnFailureListener { onLocationUnavailable() }
    }

    /**
     * No position yet: location updates are asked for, and the first one fetches the instructions
     * for it; none says the location is not available (RecorderCallback).
     */
    fun onLocationUnavailable() {
        // Reuses the tracker from an earlier call, so repeated calls make no second one.
        val tracker = locationTracker ?: LocationTracker(fusedLocationClient, RecorderCallback(this)).also { locationTracker = it }
        // Skipped when the fragment is detached, since requireContext would throw; the tracker is
        // still kept.
        if (isAdded) {
            // A settings problem found by the tracker opens the same dialog as handleReady does.
            tracker.start(requireContext()) { locationSettingsLauncher.launch(IntentSenderRequest.Builder(it.resolution).build()) }
        }
    }

    fun showLocationUnavailable() {
        // Stops the progress and leaves the list as it was.
        binding?.trainingProgress?.visibility = View.GONE
        binding?.trainingPrompt?.setText(R.string.training_missing_location_services)
    }

    private fun onInstructions(instructions: List<Instruction>?) {
        binding?.trainingProgress?.visibility = View.GONE
        // A null result and an empty list both say that no training was found.
        if (instructions.isNullOrEmpty()) {
            binding?.trainingPrompt?.setText(R.string.training_not_found)
        } else {
            binding?.trainingPrompt?.setText(R.string.training_follow_before_ride)
        }
        // A new adapter is set on every result, empty when the result is null, so the list always
        // matches the latest result.
        binding?.trainingInstructions?.adapter = InstructionAdapter(instructions.orEmpty(), ::openInstruction)
    }

    private fun openInstruction(instruction: Instruction) {
        // Ignores taps after detach, and taps once navigation has left the menu, such as a double
        // tap.
        if (!isAdded) return
        val navController = findNavController()
        if (navController.currentDestination?.id != R.id.trainingMenuFragment) return
        // The items are copied into an ArrayList for the bundle, and TrainingFragment reads them
        // back with getParcelableArrayList.
        navController.navigate(
            R.id.action_trainingMenuFragment_to_trainingFragment,
            bundleOf(TrainingFragment.ARG_SLIDES to ArrayList(instruction.items), TrainingFragment.ARG_INSTRUCTION_ID to instruction.id)
        )
    }

    /**
     * One row per instruction, new ones and completed ones in their own cells.
     */
    class InstructionAdapter(
        private val instructions: List<Instruction>,
        private val onOpen: (Instruction) -> Unit
    ) : RecyclerView.Adapter<InstructionAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Both cell layouts need a view with the id instructionName.
             */
            val name: TextView = view.findViewById(R.id.instructionName)
        }

        /**
         * The layout id doubles as the view type, so onCreateViewHolder inflates it directly. A
         * null completed counts as new.
         */
        override fun getItemViewType(position: Int): Int =
            if (instructions[position].completed == true) R.layout.cell_instruction_completed else R.layout.cell_instruction_new

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val instruction = instructions[position]
            holder.name.text = instruction.name
            // The listener is set again on each bind, so a recycled row opens the instruction it
            // now shows.
            holder.itemView.setOnClickListener { onOpen(instruction) }
        }

        override fun getItemCount(): Int = instructions.size
    }
}
