/*
 * Custom ConstraintLayout that inflates its own layout, looks up every child it needs at
 * construction, and serves as a Material bottom sheet describing one vehicle. It relies on a
 * BottomSheetBehavior attached through a CoordinatorLayout parent, because every method looks that
 * behavior up with BottomSheetBehavior.from. The host typically calls setVehicleType to reset
 * labels and visibility, then bindVehicle to fill the details and route each button to a caller
 * lambda. After that, loadParkingPhoto or applyResourceStatus updates the photo area, and hide or
 * dismiss closes the sheet. The bound vehicle lives in the view tag, which isReservationActive
 * reads and hide clears. The activeReservation and activeTrip flags, set from outside, decide
 * which reservation buttons bindVehicle shows.
 */
package com.miroza.android.vehicle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.Chronometer
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewbinding.ViewBindings
import com.miroza.android.R
import com.miroza.android.map.model.Vehicle
import com.miroza.android.tool.BottomSheetButtonWithProgress
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textview.MaterialTextView
import databinding.VehicleBottomSheetBinding
import app.viewmodel.IconHelper
import java.util.Objects
import kotlin.math.roundToInt
import app.vehicle.range.VehicleRange
import network.ErrorEvent
import app.vehicle.reservation.BikeResourceIds
import app.vehicle.reservation.ScooterResourceIds
import app.vehicle.reservation.VehicleResources

class VehicleBottomSheet : ConstraintLayout {

    /**
     * Exposes the predictive-back callback so the host can register it with its
     * OnBackPressedDispatcher. The callback is created disabled, so it intercepts back only after
     * the host enables it.
     */
    internal val bottomSheetBackCallback: OnBackPressedCallback
        get() = backCallback

    /**
     * Set by the host when the rider already holds a reservation. bindVehicle then hides the
     * reservation buttons for other vehicles, and isReservationActive combines this flag with the
     * tagged vehicle.
     */
    internal var activeReservation = false
    /**
     * Set by the host during a trip; in bindVehicle it has the same effect as activeReservation
     * for unreserved vehicles.
     */
    internal var activeTrip = false
    /**
     * Shared icon loader for the parking-photo placeholder drawables in bindVehicle and
     * applyResourceStatus; it is created on first use.
     */
    private val drawableMaker: IconHelper by lazy { IconHelper() }
    /**
     * Spinner shown as Glide's placeholder while a parking photo loads. It is lazy because it
     * needs the view's context, is started in loadParkingPhoto, and is stopped again in
     * setVehicleType.
     */
    private val circularProgressDrawable: CircularProgressDrawable by lazy {
        CircularProgressDrawable(context)
    }

    /**
     * XML inflation constructor. Kotlin has already run the init block, and so set binding, by the
     * time this body runs; the body only builds backCallback.
     */
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        // Each handler looks up the behavior at call time, so it drives whichever
        // BottomSheetBehavior is attached when the gesture happens. Forwarding start, progress,
        // cancel and invoke lets the sheet animate the predictive back gesture and then settle as
        // the behavior decides.
        backCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackCancelled() {
                BottomSheetBehavior.from(this@VehicleBottomSheet).cancelBackProgress()
            }

            override fun handleOnBackPressed() {
                BottomSheetBehavior.from(this@VehicleBottomSheet).handleBackInvoked()
            }

            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                BottomSheetBehavior.from(this@VehicleBottomSheet).updateBackProgress(backEvent)
            }

            override fun handleOnBackStarted(backEvent: BackEventCompat) {
                BottomSheetBehavior.from(this@VehicleBottomSheet).startBackProgress(backEvent)
            }
        }
    }

    /**
     * "SCOOTER" and "BIKE" select specific string sets for the ring, reserve and last-photo
     * labels; any other value, including null, falls back to the base VehicleResources. The rest
     * resets the sheet for a fresh vehicle. It collapses the sheet and makes it hideable, shows
     * the ring, report and photo buttons and the pricing line, and puts the photo area back to its
     * placeholder. Reserve, cancel and locate visibility is left for bindVehicle to decide.
     */
    fun setVehicleType(vehicleType: String?) {
        val vehicleResources: VehicleResources = when (vehicleType) {
            "SCOOTER" -> ScooterResourceIds()
            "BIKE" -> BikeResourceIds()
            else -> VehicleResources()
        }
        val behavior = BottomSheetBehavior.from(this)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.isHideable = true
        // With fit-to-contents off, the behavior uses separate collapsed, half-expanded and
        // expanded offsets instead of sizing the sheet to its content.
        behavior.isFitToContents = false
        binding?.vehicleRingButton?.setVisibility(VISIBLE)
        binding?.vehicleReportButton?.setVisibility(VISIBLE)
        binding?.vehicleLastPhotoButton?.setVisibility(VISIBLE)
        binding?.vehiclePricingDescription?.setVisibility(VISIBLE)
        binding?.lastParkingPhotoView?.setVisibility(INVISIBLE)
        binding?.lastParkingPhotoPlaceholder?.setVisibility(VISIBLE)
        binding?.lastParkingPhotoPrompt?.setVisibility(INVISIBLE)
        setButtonText(binding?.vehicleRingButton, vehicleResources.ringAction)
        setButtonText(binding?.vehicleReserveButton, vehicleResources.reserveAction)
        setButtonText(binding?.vehicleCancelButton, R.string.vehicle_cancel_reservation_action)
        setButtonText(binding?.vehicleLocateButton, R.string.vehicle_locate_action)
        setButtonText(binding?.vehicleReportButton, R.string.map_report_description)
        setButtonText(binding?.vehicleLastPhotoButton, vehicleResources.lastParkingPhoto)
        // An empty click listener makes the sheet clickable, so taps on its background are
        // consumed instead of reaching the map or views underneath.
        setOnClickListener { }
        // Stops a spinner that may still be running from an earlier loadParkingPhoto call.
        circularProgressDrawable.stop()
    }

    /**
     * Stores the vehicle in the tag, fills registration, range and pricing, and binds every button
     * to its lambda with this vehicle captured. Calling it again replaces all listeners, so
     * earlier vehicles are never reported. It then picks one of three layouts: the vehicle itself
     * is reserved; the rider is busy with another reservation or a trip; or the vehicle is free.
     * Finally it sets the peek height from that choice.
     */
    fun bindVehicle(
        vehicle: Vehicle,
        reportCallback: (Vehicle) -> Unit,
        lastPhotoClickCallback: (Vehicle) -> Unit,
        ringCallback: (Vehicle) -> Unit,
        reserveCallback: (Vehicle) -> Unit,
        cancelCallback: (Vehicle) -> Unit,
        locateCallback: (Vehicle) -> Unit
    ) {
        // The tag is the single record of the shown vehicle: isReservationActive reads it and hide
        // clears it.
        tag = vehicle
        binding?.vehicleRegistration?.setText(vehicle.registration)

        // binding is a val, so this check lets Kotlin smart-cast it to non-null inside the block.
        if (binding != null) {
            val remainingRange: MaterialTextView = binding.vehicleRemainingRange
            val iconHelper = IconHelper()
            val rangeDisplay: VehicleRange = VehicleRange.from(vehicle)
            // A missing range hides the text entirely. Otherwise the formatted range is shown in
            // the colour that VehicleRange picked for it.
            if (rangeDisplay.range != null) {
                remainingRange.setText(
                    remainingRange.context.resources.getString(
                        R.string.map_remaining_range,
                        rangeDisplay.range
                    )
                )
                remainingRange.setVisibility(VISIBLE)
                remainingRange.setTextColor(
                    ContextCompat.getColor(
                        remainingRange.context,
                        rangeDisplay.rangeColorRes
                    )
                )
            } else {
                remainingRange.setVisibility(GONE)
            }
            // The range icon is applied even when the range text is GONE, so it only matters once
            // the text is visible again.
            iconHelper.loadDrawable(remainingRange.context, rangeDisplay.rangeIcon)
                //todo what about null? we'll just end up with leftovers
                ?.let {
                    remainingRange.setCompoundDrawables(
                        it,
                        null,
                        null,
                        null
                    )
                }
        }
        // Without pricing the description is hidden rather than left showing a previous vehicle's
        // text.
        if (vehicle.pricing != null) {
            binding?.vehiclePricingDescription?.setText(vehicle.pricing?.description)
            binding?.vehiclePricingDescription?.setVisibility(VISIBLE)
        } else {
            binding?.vehiclePricingDescription?.setVisibility(GONE)
        }
        binding?.vehicleReportButton?.setOnClickListener { reportCallback(vehicle) }
        binding?.vehicleLastPhotoButton?.setOnClickListener { lastPhotoClickCallback(vehicle) }
        // The distance line is hidden on every bind; nothing here fills it.
        binding?.vehicleDistanceFromRider?.setVisibility(GONE)
        binding?.vehicleRingButton?.setOnClickListener { ringCallback(vehicle) }
        binding?.vehicleReserveButton?.setOnClickListener { reserveCallback(vehicle) }
        binding?.vehicleCancelButton?.setOnClickListener { cancelCallback(vehicle) }
        binding?.vehicleLocateButton?.setOnClickListener { locateCallback(vehicle) }
        val sheetBehavior = BottomSheetBehavior.from(this)
        // 240 dp when a reserved vehicle has an expiry, to make room for the countdown and its
        // prompt; 200 dp in every other case.
        val heightInDP: Int
        // The vehicle's own reservation takes priority over the rider-level flags, so a reserved
        // vehicle shows cancel and locate even while activeReservation is true.
        if (vehicle.isReserved) {
            Objects.toString(vehicle.reservation)

            binding?.vehicleReserveButton?.setVisibility(GONE)
            binding?.vehicleCancelButton?.setVisibility(VISIBLE)
            binding?.vehicleLocateButton?.setVisibility(VISIBLE)
            val reservationExpiration = vehicle.reservation?.expires?.time
            if (reservationExpiration != null) {
                // Despite its name, this holds the wall-clock time of device boot: now minus time
                // since boot. Subtracting it from the expiry converts the expiry into the
                // elapsedRealtime timebase that Chronometer.base uses.
                val currentTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime()
                // convert date to base to elapsedRealtime
                val base = reservationExpiration - currentTimeMillis
                binding?.vehicleReservationDuration?.base = base
                // Chronometer.isCountDown exists only from API 24, so the call is guarded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding?.vehicleReservationDuration?.isCountDown = true
                }
                binding?.vehicleReservationDuration?.start()
                binding?.vehicleReservationDuration?.typeface =
                    ResourcesCompat.getFont(context, R.font.poppins_medium)
                binding?.vehicleReservationDuration?.setVisibility(VISIBLE)
                binding?.vehicleReservationPrompt?.setVisibility(VISIBLE)
                heightInDP = 240
            } else {
                binding?.vehicleReservationDuration?.setVisibility(GONE)
                binding?.vehicleReservationPrompt?.setVisibility(GONE)
                heightInDP = 200
            }
            // A reserved vehicle's sheet cannot be swiped away. dismiss then collapses it instead
            // of calling hide, and only hide forces hideable back on.
            sheetBehavior.isHideable = false
        } else if (activeReservation || activeTrip) {
            heightInDP = 200
            binding?.vehicleReserveButton?.setVisibility(GONE)
            binding?.vehicleCancelButton?.setVisibility(GONE)
            binding?.vehicleLocateButton?.setVisibility(GONE)
            binding?.vehicleReservationDuration?.setVisibility(GONE)
            binding?.vehicleReservationPrompt?.setVisibility(GONE)
            sheetBehavior.isHideable = true
        } else {
            heightInDP = 200
            binding?.vehicleReserveButton?.setVisibility(VISIBLE)
            binding?.vehicleCancelButton?.setVisibility(GONE)
            binding?.vehicleLocateButton?.setVisibility(GONE)
            binding?.vehicleReservationDuration?.setVisibility(GONE)
            binding?.vehicleReservationPrompt?.setVisibility(GONE)
            sheetBehavior.isHideable = true
        }
        // Text and icon are reset on each bind because applyResourceStatus may have replaced them
        // for a previous vehicle. If the icon fails to load, the previous drawable stays.
        binding?.lastParkingPhotoPlaceholder?.setText(R.string.parking_photo_placeholder)
        drawableMaker.loadDrawable(context, R.drawable.ic_photo_pink_24dp)
            ?.let {
                binding?.lastParkingPhotoPlaceholder?.setCompoundDrawables(
                    null,
                    it,
                    null,
                    null
                )
            }
        // Despite its name, this is the peek height in pixels: density times dp. For example,
        // density 2.75 gives 240 dp → 660 px and 200 dp → 550 px, rounded to the nearest whole
        // pixel.
        val pixelsPerDp = context.resources.displayMetrics.density * heightInDP
        sheetBehavior.peekHeight = pixelsPerDp.roundToInt()
    }

    /**
     * Swaps the placeholder for the image view and its prompt, and fully expands the sheet so the
     * photo has room. The spinner is started before the request because Glide shows it as the
     * placeholder until the image or the error drawable arrives.
     */
    fun loadParkingPhoto(url: String?) {
        binding?.lastParkingPhotoView?.setVisibility(VISIBLE)
        binding?.lastParkingPhotoPlaceholder?.setVisibility(GONE)
        binding?.lastParkingPhotoPrompt?.setVisibility(VISIBLE)
        BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
        circularProgressDrawable.start()

        if (binding != null) {
            // Glide.with(view) ties the request to that view's lifecycle.
            // DiskCacheStrategy.AUTOMATIC lets Glide choose what to cache, and centerInside scales
            // the photo down to fit without cropping.
            Glide.with(binding.lastParkingPhotoView)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_broken_image_black_64dp)
                .centerInside()
                .listener(object : RequestListener<Drawable> {
                    // On failure the last-photo button only leaves its progress state and stays
                    // visible, so the user can tap it again. Returning false lets Glide still put
                    // the error drawable into the view.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding?.vehicleLastPhotoButton?.resetState()
                        return false
                    }

                    // On success the button is reset and hidden, since the photo is now on screen.
                    // Returning false lets Glide set the image on the target itself.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding?.vehicleLastPhotoButton?.resetState()
                        binding?.vehicleLastPhotoButton?.setVisibility(GONE)
                        return false
                    }
                })
                .into(binding.lastParkingPhotoView)
        }
    }

    /**
     * Shows the status message in the placeholder text, passing parking_photo_not_found as the
     * default to the ErrorEvent lookup. The icon is reloaded only when the event yields a drawable
     * other than the default pink photo icon. That default is already in place from bindVehicle,
     * so loading it again would be redundant.
     */
    fun applyResourceStatus(resourceStatus: ErrorEvent) {
        val resourceId = resourceStatus.getStringResource(R.string.parking_photo_not_found)
        binding?.lastParkingPhotoPlaceholder?.setText(resourceId)
        val iconId = resourceStatus.getDrawableResource(
            R.drawable.ic_photo_pink_24dp,
        )
        if (iconId != R.drawable.ic_photo_pink_24dp) {
            drawableMaker.loadDrawable(context, iconId)
                ?.let {
                    binding?.lastParkingPhotoPlaceholder?.setCompoundDrawables(
                        null,
                        it,
                        null,
                        null
                    )
                }
        }
    }

    /**
     * Forces hideable first, because a reserved vehicle set it false and the behavior would
     * otherwise reject STATE_HIDDEN. Then it hides every action button, resets the last-photo
     * button's progress, and clears the tag so isReservationActive no longer sees a vehicle.
     * setVehicleType re-shows the ring, report and photo buttons before the next bind.
     */
    fun hide() {
        val sheetBehavior = BottomSheetBehavior.from(this)
        sheetBehavior.isHideable = true
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // This branch can never fail, because init either assigns binding or throws.
        if (binding != null) {
            binding!!.vehicleRingButton.setVisibility(GONE)
            binding!!.vehicleReserveButton.setVisibility(GONE)
            binding!!.vehicleCancelButton.setVisibility(GONE)
            binding!!.vehicleLocateButton.setVisibility(GONE)
            binding!!.vehicleReportButton.setVisibility(GONE)
            binding!!.vehicleLastPhotoButton.setVisibility(GONE)
            binding!!.vehicleLastPhotoButton.resetState()
        }
        setTag(null)
    }

    /**
     * Uses hide() only when the behavior is hideable; otherwise collapses unless it skips the
     * collapsed state, in which case the sheet is left as it is.
     */
    fun dismiss() {
        val bottomSheetBehavior = BottomSheetBehavior.from(this)
        if (bottomSheetBehavior.isHideable) {
            hide()
        } else if (!bottomSheetBehavior.skipCollapsed) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * A null button is ignored; the label and the tooltip both get the text.
     */
    fun setButtonText(reserveButton: BottomSheetButtonWithProgress?, @StringRes text: Int) {
        if (reserveButton != null) {
            reserveButton.setText(text)
            TooltipCompat.setTooltipText(reserveButton, context.getString(text))
        }
    }

    /**
     * True only when the rider has a reservation and the shown vehicle is not reserved. A missing
     * or non-Vehicle tag counts as not reserved. Example: activeReservation true with a free
     * vehicle gives true; with the reserved vehicle shown, or with activeReservation false, it
     * gives false.
     */
    fun isReservationActive(): Boolean {
        return activeReservation && ((getTag() as? Vehicle)?.isReserved ?: false).not()
    }

    /**
     * Assigned once in init, which throws when any required child is missing, so it is never null
     * once construction finishes.
     */
    internal val binding: VehicleBottomSheetBinding?

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Assigned in the constructor body, after init has run.
     */
    private val backCallback: OnBackPressedCallback

    /**
     * Inflates the layout with this view as the parent, so its children attach directly here, then
     * looks each required child up by ID in a fixed order. The first missing ID stops construction
     * with a NullPointerException that names it. Only when every lookup succeeds is binding built,
     * from this view and the sixteen children.
     */
    init {
        View.inflate(context, R.layout.bottom_sheet_vehicle, this)
        // The buttons scroll view is only checked for presence; it is not passed to the binding.
        if (ViewBindings.findChildViewById<HorizontalScrollView>(this, R.id.buttons) != null) {
            val lastParkingPhotoPlaceholder =
                ViewBindings.findChildViewById<MaterialTextView>(this, R.id.lastParkingPhotoPlaceholder)
            if (lastParkingPhotoPlaceholder != null) {
                val lastParkingPhotoPrompt =
                    ViewBindings.findChildViewById<MaterialTextView>(this, R.id.lastParkingPhotoPrompt)
                if (lastParkingPhotoPrompt != null) {
                    val lastParkingPhotoView = ViewBindings.findChildViewById<ImageView>(this, R.id.lastParkingPhotoView)
                    if (lastParkingPhotoView != null) {
                        val shadow = ViewBindings.findChildViewById<View>(this, R.id.shadow)
                        if (shadow != null) {
                            val vehicleCancelButton =
                                ViewBindings.findChildViewById<BottomSheetButtonWithProgress>(this, R.id.vehicleCancelButton)
                            if (vehicleCancelButton != null) {
                                val vehicleDistanceFromRider =
                                    ViewBindings.findChildViewById<MaterialTextView>(this, R.id.vehicleDistanceFromRider)
                                if (vehicleDistanceFromRider != null) {
                                    val vehicleLastPhotoButton =
                                        ViewBindings.findChildViewById<BottomSheetButtonWithProgress>(this, R.id.vehicleLastPhotoButton)
                                    if (vehicleLastPhotoButton != null) {
                                        val vehicleLocateButton =
                                            ViewBindings.findChildViewById<BottomSheetButtonWithProgress>(this, R.id.vehicleLocateButton)
                                        if (vehicleLocateButton != null) {
                                            val vehiclePricingDescription =
                                                ViewBindings.findChildViewById<MaterialTextView>(this, R.id.vehiclePricingDescription)
                                            if (vehiclePricingDescription != null) {
                                                val vehicleRegistration =
                                                    ViewBindings.findChildViewById<MaterialTextView>(this, R.id.vehicleRegistration)
                                                if (vehicleRegistration != null) {
                                                    val vehicleRemainingRange =
                                                        ViewBindings.findChildViewById<MaterialTextView>(this, R.id.vehicleRemainingRange)
                                                    if (vehicleRemainingRange != null) {
                                                        val vehicleReportButton =
                                                            ViewBindings.findChildViewById<BottomSheetButtonWithProgress>(this, R.id.vehicleReportButton)
                                                        if (vehicleReportButton != null) {
                                                            val vehicleReservationDuration =
                                                                ViewBindings.findChildViewById<Chronometer>(this, R.id.vehicleReservationDuration)
                                                            if (vehicleReservationDuration != null) {
                                                                val vehicleReservationPrompt =
                                                                    ViewBindings.findChildViewById<MaterialTextView>(this, R.id.vehicleReservationPrompt)
                                                                if (vehicleReservationPrompt != null) {
                                                                    val vehicleReserveButton =
                                                                        ViewBindings.findChildViewById<BottomSheetButtonWithProgress>(this, R.id.vehicleReserveButton)
                                                                    if (vehicleReserveButton != null) {
                                                                        val vehicleRingButton =
                                                                            ViewBindings.findChildViewById<BottomSheetButtonWithProgress>(this, R.id.vehicleRingButton)
                                                                        if (vehicleRingButton != null) {
                                                                            // Argument order must match the binding's
                                                                            // constructor, with this view as root followed by
                                                                            // the children as listed.
                                                                            binding =
                                                                                VehicleBottomSheetBinding(
                                                                                    this, lastParkingPhotoPlaceholder, lastParkingPhotoPrompt,
                                                                                    lastParkingPhotoView, shadow, vehicleCancelButton,
                                                                                    vehicleDistanceFromRider, vehicleLastPhotoButton, vehicleLocateButton,
                                                                                    vehiclePricingDescription, vehicleRegistration, vehicleRemainingRange,
                                                                                    vehicleReportButton, vehicleReservationDuration,
                                                                                    vehicleReservationPrompt, vehicleReserveButton,
                                                                                    vehicleRingButton
                                                                                )
                                                                        } else {
                                                                            throw NullPointerException(
                                                                                "Missing required view with ID: ".plus(
                                                                                    resources.getResourceName(
                                                                                            R.id.vehicleRingButton
                                                                                        )
                                                                                )
                                                                            )
                                                                        }
                                                                    } else {
                                                                        throw NullPointerException(
                                                                            "Missing required view with ID: ".plus(
                                                                                resources.getResourceName(
                                                                                        R.id.vehicleReserveButton
                                                                                    )
                                                                            )
                                                                        )
                                                                    }
                                                                } else {
                                                                    throw NullPointerException(
                                                                        "Missing required view with ID: ".plus(
                                                                            resources.getResourceName(
                                                                                    R.id.vehicleReservationPrompt
                                                                                )
                                                                        )
                                                                    )
                                                                }
                                                            } else {
                                                                throw NullPointerException(
                                                                    "Missing required view with ID: ".plus(
                                                                        resources.getResourceName(
                                                                                R.id.vehicleReservationDuration
                                                                            )
                                                                    )
                                                                )
                                                            }
                                                        } else {
                                                            throw NullPointerException(
                                                                "Missing required view with ID: ".plus(
                                                                    resources.getResourceName(
                                                                            R.id.vehicleReportButton
                                                                        )
                                                                )
                                                            )
                                                        }
                                                    } else {
                                                        throw NullPointerException(
                                                            "Missing required view with ID: ".plus(
                                                                resources.getResourceName(
                                                                        R.id.vehicleRemainingRange
                                                                    )
                                                            )
                                                        )
                                                    }
                                                } else {
                                                    throw NullPointerException(
                                                        "Missing required view with ID: ".plus(
                                                            resources.getResourceName(
                                                                    R.id.vehicleRegistration
                                                                )
                                                        )
                                                    )
                                                }
                                            } else {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        resources.getResourceName(
                                                                R.id.vehiclePricingDescription
                                                            )
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    resources.getResourceName(
                                                            R.id.vehicleLocateButton
                                                        )
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                resources.getResourceName(
                                                        R.id.vehicleLastPhotoButton
                                                    )
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            resources.getResourceName(
                                                    R.id.vehicleDistanceFromRider
                                                )
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        resources.getResourceName(R.id.vehicleCancelButton)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    resources.getResourceName(R.id.shadow)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                resources.getResourceName(R.id.lastParkingPhotoView)
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            resources.getResourceName(R.id.lastParkingPhotoPrompt)
                        )
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(R.id.lastParkingPhotoPlaceholder)
                    )
                )
            }
        } else {
            // Reached when even the first lookup fails. getResourceName turns the ID into its full
            // package:type/name form for the message.
            throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.buttons))
            )
        }
    }
}
