/*
 * Handles each camera frame's analysis from MlKitAnalyzer for the end-ride photo screen. It passes
 * the scanner's output to the camera view model, publishes the classifier's top parking label and
 * score, and sets the status icon, status text and detail text to match. Results for the two
 * detectors come out of the same Result by passing each detector to getValue. The status views
 * follow the label only when the fragment has retakeRequested set and the score is above 0.7.
 * Otherwise they fall back to the neutral hint, except for a band from 0.65 to 0.7 where nothing
 * is changed.
 */
package app.ride.ui

import android.view.View
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.core.util.Consumer
import app.ride.classifier.ParkingClassification
import app.resources.DrawableRes as DrawableIds
import app.viewmodel.Event
import com.miroza.android.ride.EndRideWithPictureFragment
import org.tensorflow.lite.task.vision.classifier.Classifications

class ClassificationResultHandler(
    val fragment: EndRideWithPictureFragment
) : Consumer<MlKitAnalyzer.Result> {
    override fun accept(result: MlKitAnalyzer.Result) {
        val resultCasted: MlKitAnalyzer.Result? = result

        // getValue gives null when that detector produced nothing for this frame, and
        // updateResults then receives that null.
        val result = resultCasted?.getValue(fragment.cameraViewModel.getScanner())

        /** Clear what was drawn on the overlay view */
        fragment.binding?.overlayView?.overlay?.clear()
        fragment.cameraViewModel.updateResults(result)

        /** Processing the image classification results */
        val carParkPhotoResult = resultCasted?.getValue(fragment.parkingPhotoViewModel.analyzer)?.firstOrNull() as Classifications?
        val topClassificationCategory = carParkPhotoResult?.categories?.firstOrNull()
        val parkingPhotoViewModel = fragment.parkingPhotoViewModel
        // The classification is posted for any category found, whatever its score and whether or
        // not a retake was requested.
        if (topClassificationCategory != null) {
            parkingPhotoViewModel.parkingResult.postValue(Event(ParkingClassification(topClassificationCategory.label, topClassificationCategory.score)))
        }


        // Without a retake request every frame resets the views to the neutral hint in the final
        // else.
        if (fragment.retakeRequested) {
            // Two thresholds apply. Above 0.7 the label picks the look, and below 0.65 or with no
            // category the neutral look returns. A score from 0.65 to 0.7 inclusive leaves the
            // views as an earlier frame set them. For example, frames scoring 0.75, 0.68 and 0.60
            // show the label's look, keep it, then reset.
            if (topClassificationCategory != null
                && topClassificationCategory.score > 0.7f)
                // Labels are matched as exact strings, and an unmatched label above 0.7 gets the
                // neutral look.
                when (topClassificationCategory?.label) {
                    "Blocking Pathway" -> {
                        // The blocking, missing-photo and not-in-frame cases share the red icon,
                        // warning background and parking hint, and differ only in the detail hint.
                        fragment.binding?.statusIcon?.setImageResource(DrawableIds.all_red_outlined_thick_transparent)
                        fragment.binding?.statusText?.setBackgroundResource(DrawableIds.warning_round_rectangle_white_red)
                        fragment.binding?.statusText?.setText(fragment.vehicleResources.parkingPhotoHint())
                        fragment.binding?.detailText?.visibility = View.VISIBLE
                        fragment.binding?.detailText?.setText(fragment.vehicleResources.blockingPathwayHint())
                    }
                    "No Parking Photo", "Not in Photo" -> {
                        fragment.binding?.statusIcon?.setImageResource(DrawableIds.all_red_outlined_thick_transparent)
                        fragment.binding?.statusText?.setBackgroundResource(DrawableIds.warning_round_rectangle_white_red)
                        fragment.binding?.statusText?.setText(fragment.vehicleResources.parkingPhotoHint())
                        fragment.binding?.detailText?.visibility = View.VISIBLE
                        fragment.binding?.detailText?.setText(fragment.vehicleResources.noParkingPhotoHint())
                    }
                    "Parked in Car Park", "Good Parking" -> {
                        // Only the good-parking labels get the green icon, and they hide the
                        // detail text.
                        fragment.binding?.statusIcon?.setImageResource(DrawableIds.all_green_outlined_thick_transparent)
                        fragment.binding?.statusText?.setBackgroundResource(DrawableIds.shape_round_rectangle_white)
                        fragment.binding?.statusText?.setText(fragment.vehicleResources.goodParkingText())
                        fragment.binding?.detailText?.visibility = View.GONE
                    }

                    "Not in Frame" -> {
                        fragment.binding?.statusIcon?.setImageResource(DrawableIds.all_red_outlined_thick_transparent)
                        fragment.binding?.statusText?.setBackgroundResource(DrawableIds.warning_round_rectangle_white_red)
                        fragment.binding?.statusText?.setText(fragment.vehicleResources.parkingPhotoHint())
                        fragment.binding?.detailText?.visibility = View.VISIBLE
                        fragment.binding?.detailText?.setText(fragment.vehicleResources.notInFrameHint())
                    }

                    else -> {
                        // This is the same neutral look used by the low-score and no-retake
                        // branches.
                        fragment.binding?.statusIcon?.setImageResource(DrawableIds.all_outlined_thick_transparent)
                        fragment.binding?.statusText?.setBackgroundResource(DrawableIds.shape_round_rectangle_white)
                        fragment.binding?.statusText?.setText(fragment.vehicleResources.parkingPhotoHint())
                        fragment.binding?.detailText?.visibility = View.GONE
                    }
                }

            else if
            (topClassificationCategory == null
            || topClassificationCategory.score < 0.65f) {
                // Also reached when the classifier returned no category at all.
                fragment.binding?.statusIcon?.setImageResource(DrawableIds.all_outlined_thick_transparent)
                fragment.binding?.statusText?.setBackgroundResource(DrawableIds.shape_round_rectangle_white)
                fragment.binding?.statusText?.setText(fragment.vehicleResources.parkingPhotoHint())
                fragment.binding?.detailText?.visibility = View.GONE
            }
        } else {
            fragment.binding?.statusIcon?.setImageResource(DrawableIds.all_outlined_thick_transparent)
            fragment.binding?.statusText?.setBackgroundResource(DrawableIds.shape_round_rectangle_white)
            fragment.binding?.statusText?.setText(fragment.vehicleResources.parkingPhotoHint())
            fragment.binding?.detailText?.visibility = View.GONE
        }
    }
}
