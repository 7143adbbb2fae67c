package app.ride.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.camera.mlkit.vision.MlKitAnalyzer
import com.miroza.android.R
import app.barcode.ScanResult
import app.parking.QrOverlay
import com.google.mlkit.vision.barcode.common.Barcode
import app.scan.ScanHit
import com.google.mlkit.vision.barcode.BarcodeScanner
import app.scanner.createQrCodeScanner
import app.viewmodel.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * View model that processes scanned barcodes.
 */
class QrCodeViewModel : ViewModel() {

    /**
     * Set once and never cleared, so only the first barcode with text across every call to process
     * is ever handled by this instance.
     */
    val scanHandled = AtomicBoolean(false)

    val rideResult = MutableLiveData<Event<ScanHit>>()
    val knownCodeFound = MutableLiveData<Event<Boolean>>()
    val rideCode = MutableLiveData<Event<String>>()
    val promoCode = MutableLiveData<Event<String>>()
    val rawResult = MutableLiveData<Event<String>>()

    /** Set when the camera permission was refused. */
    val permissionDenied = MutableLiveData<Boolean>()

    /** Whether the rider wants the torch on. */
    val torchEnabled = MutableLiveData<Boolean>()

    /**
     * End-ride photo camera: whether a vehicle's ride code is in the frame (a photo of the QR code
     * is not a parking photo), and the overlay marking it, asked for again once it was shown.
     */
    val photoState = MutableLiveData<Event<Boolean>>()
    val codeMatching = MutableLiveData<Event<Boolean>>()
    val overlayDisplay = MutableLiveData<Event<QrOverlay>>()
    val overlayRequested = AtomicBoolean(false)

    /** Takes each result of the camera's barcode analyzer. */
    val proxy = AnalyzerResults()

    @get:JvmName("scannerInstance")
    private val scanner by lazy {
        createQrCodeScanner()
    }

    private val ridePattern = Regex("https://ride.vendor.example/s/(\\d{6})")
    private val promoPattern = Regex("https://promo.vendor.example/([a-zA-Z0-9]+)")

    fun getScanner(): BarcodeScanner {
        return scanner
    }

    /**
     * Posts the new state if there is no current value or it differs from the current one.
     */
    fun setKnownCodeFound(isKnownCode: Boolean) {
        // Posting only on change keeps observers from getting a repeated event for the same known
        // state on every frame.
        knownCodeFound.let { liveData ->
            if (liveData.hasActiveObservers()) {
                val event = liveData.value
                if (event == null || isKnownCode != event.peek())
                    liveData.postValue(Event(isKnownCode))
            }
        }
    }

    /**
     * Processes a list of scanned barcodes in the background. Only the first barcode with text
     * is ever handled: its ride or promo code is posted if it matches, otherwise its full text.
     * @param barcodes The scanned barcodes, may be null or empty.
     */
    fun process(barcodes: List<ScanResult>?) {
        // An empty or null list reports no known code without starting a coroutine.
        if (barcodes.isNullOrEmpty()) {
            setKnownCodeFound(false)
            return
        }

        // Runs off the main thread, so results reach the LiveData fields through j rather than
        // direct assignment.
        viewModelScope.launch(Dispatchers.Default) {
            for (barcode in barcodes) {
                // Text is lowercased before matching, so the promo pattern's uppercase range never
                // matches and promo ids are always lowercase.
                barcode.result.content()?.lowercase(Locale.US)?.let { text ->
                    if (scanHandled.get()) return@let
                    scanHandled.set(true)
                    var messageResource = R.string.ride_scan_not_flamingo
                    // Only codes of format 8 are matched against the ride and promo patterns.
                    val barcodeFormat = barcode.result.format
                    // A full match is required; with the six-digit group, a text ending in a
                    // seventh digit falls through to the raw result.
                    if (8 == barcodeFormat && ridePattern.matches(text)) {
                        val rideMatch = ridePattern.matchEntire(text)
                        val rideId = rideMatch?.groupValues?.getOrNull(1)
                        if (rideId != null) {
                            messageResource = R.string.ride_scan_flamingo
                            emitResult(barcode, messageResource)
                            rideCode.let { liveData ->
                                if (liveData.hasActiveObservers()) {
                                    liveData.postValue(Event(rideId))
                                }
                            }
                            // Only a ride code counts as a known code; promo and raw results
                            // report false.
                            setKnownCodeFound(true)
                            return@let
                        }
                        emitResult(barcode, messageResource)
                        rawResult.let { liveData ->
                            if (liveData.hasActiveObservers()) {
                                liveData.postValue(Event(text))
                            }
                        }
                        setKnownCodeFound(false)
                        return@let
                    }
                    if (8 == barcode.result.format && promoPattern.matches(text)) {
                        val promoMatch = promoPattern.matchEntire(text)
                        val promoId = promoMatch?.groupValues?.getOrNull(1)
                        if (promoId != null) {
                            messageResource = R.string.ride_scan_flamingo_promo
                            emitResult(barcode, messageResource)
                            promoCode.let { liveData ->
                                if (liveData.hasActiveObservers()) {
                                    liveData.postValue(Event(promoId))
                                }
                            }
                            setKnownCodeFound(false)
                            return@let
                        }
                        emitResult(barcode, messageResource)
                        rawResult.let { liveData ->
                            if (liveData.hasActiveObservers()) {
                                liveData.postValue(Event(text))
                            }
                        }
                        setKnownCodeFound(false)
                        return@let
                    }

                    // Code was not of the checked format, or did not match the expected patterns.
                    emitResult(barcode, messageResource)
                    rawResult.let { liveData ->
                        if (liveData.hasActiveObservers()) {
                            liveData.postValue(Event(text))
                        }
                    }
                    setKnownCodeFound(false)
                }
            }
        }
    }

    /** Called on the main thread for each frame of the end-ride photo camera. */
    fun updateResults(barcodes: List<Barcode>?) {
        val code = barcodes?.firstOrNull { barcode ->
            barcode.boundingBox != null && barcode.rawValue?.lowercase(Locale.US)?.let { ridePattern.matches(it) } == true
        }
        val inFrame = code != null
        if (photoState.value?.peek() != inFrame) {
            photoState.value = Event(inFrame)
            codeMatching.value = Event(inFrame)
        }
        if (code != null && overlayRequested.compareAndSet(false, true)) {
            overlayDisplay.value = Event(QrOverlay(code.boundingBox!!))
        }
    }

    inner class AnalyzerResults {
        fun set(result: MlKitAnalyzer.Result) {
            process(result.getValue(scanner)?.map { ScanResult(it) })
        }
    }

    /**
     * Barcodes without a bounding box emit no ScanHit, though the code, promo or raw text is still
     * posted.
     */
    private fun emitResult(barcode: ScanResult, messageResource: Int) {
        val bounds = barcode.boundingBox
        bounds?.let {
            rideResult.let { liveData ->
                if (liveData.hasActiveObservers())
                    liveData.postValue(Event(ScanHit(messageResource, it)))
            }
        }
    }

}
