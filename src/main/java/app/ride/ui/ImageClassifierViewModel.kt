/*
 * Keeps the classifier helper, one TensorImageAnalyzer and two LiveData streams across
 * configuration changes. The latest classification sits in parkingResult, and onPhotoTap reads it
 * to post a parking verdict to parkingDetection.
 */
package app.ride.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ride.classifier.ParkingCheckResult
import app.ride.classifier.ParkingClassification
import app.viewmodel.Event
import com.miroza.android.ride.ImageClassifierHelper

/**
 * Holds the image classifier helper, the image analyzer and the parking classification results.
 */
class ImageClassifierViewModel : ViewModel() {
    /**
     * Null until a caller assigns it; the analyzer holds its own, separate helper reference.
     */
    var classifierHelper: ImageClassifierHelper? = null

    val analyzer: TensorImageAnalyzer

    val parkingResult = MutableLiveData<Event<ParkingClassification>>()
    val parkingDetection = MutableLiveData<Event<ParkingCheckResult>>()

    init {
        analyzer = TensorImageAnalyzer()
    }
}
