package app.login

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.handlers.ActionHandler
import app.login.LoginEvent.DEVICE_CANNOT_LOGIN
import app.login.LoginEvent.PHONE_VERIFICATION_CODE_SENT_TO_DEVICE
import app.login.LoginEvent.PHONE_VERIFICATION_FAILED_BLOCKED
import app.login.LoginEvent.PHONE_VERIFICATION_FAILED_NETWORK_ERROR
import app.login.LoginEvent.PHONE_VERIFICATION_FAILED_ON_CLIENT
import app.login.LoginEvent.PHONE_VERIFICATION_FAILED_ON_SERVER
import app.login.LoginEvent.PHONE_VERIFICATION_FAILED_TOO_MANY_TIMES
import app.login.LoginEvent.PHONE_VERIFICATION_FAILED_UNAVAILABLE
import app.login.LoginEvent.PHONE_VERIFICATION_OK
import app.login.LoginEvent.PHONE_VERIFICATION_ONGOING
import app.login.LoginEvent.USER_SUBMITTED_NUMBER
import app.login.LoginEvent.USER_SUBMITTED_VERIFICATION_CODE
import app.login.LoginEvent.USER_TYPING_NUMBER
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthActionCodeException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthMissingActivityForRecaptchaException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWebException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.viewmodel.Event
import network.fetch.FetchingManager
import network.fetch.NetworkViewModel
import network.keys.ViewModelKeys
import java.util.Locale
import java.util.concurrent.TimeUnit

class PhoneVerificationViewModel(
    val crashlytics: FirebaseCrashlytics?,
) : NetworkViewModel<Unit>() {

    /** Verification id. */
    var verificationId: String? = null

    /** Code entered by the user. */
    var phoneNumber: String? = null

    /** Resend token. */
    var resendToken: PhoneAuthProvider.ForceResendingToken? = null

    /** Holds if we sign in once the credential is obtained. */
    var autoRetrieve: Boolean = true

    /** Holds state. */
    val stateLiveData: MutableLiveData<LoginEvent> = MutableLiveData()

    /** Holds credentials. */
    val credentialLiveData: MutableLiveData<PhoneAuthCredential> = MutableLiveData()

    /** Number the last code was sent to. */
    var submittedNumber: String? = null

    /** Whether the person submitted the typed code. */
    var codeSubmitted: Boolean = false

    /** The screens observe the state and type the code under these names. */
    val loginState: MutableLiveData<LoginEvent> get() = stateLiveData
    var verificationCode: String?
        get() = phoneNumber
        set(value) { phoneNumber = value }

    /** Connectivity of the activity's fetching manager, once it has one. */
    val online = MediatorLiveData<Event<Boolean>>()

    override fun setFetchingManager(fetchingManager: FetchingManager) {
        if (this.fetchingManager !== fetchingManager) {
            this.fetchingManager?.let { online.removeSource(it.networkMonitor) }
            online.addSource(fetchingManager.networkMonitor) { online.value = it }
        }
        super.setFetchingManager(fetchingManager)
    }

    /** PhoneAuth callbacks. */
    val callbacks = PhoneAuthCallbacks()

    /** On-complete listener for the sign-in task. */
    val onCompleteListener = ActionHandler(this, 7)

    /**
     * Checks Google Play services and starts the phone number verification.
     *
     * @param phoneNumber to verify
     * @param context to use
     * @param autoRetrieve whether to sign in once the credential is obtained
     */
    fun sendVerificationCode(
        phoneNumber: String,
        context: FragmentActivity,
        autoRetrieve: Boolean = true
    ) {
        // Stored first so a credential arriving later knows whether to sign in.
        this.autoRetrieve = autoRetrieve
        // Validate cannot be blank
        if (phoneNumber.isBlank()) {
            // A blank number fails at once, before Play services or the network are checked.
            stateLiveData.value = PHONE_VERIFICATION_FAILED_ON_CLIENT
            return
        }
        // Validate Google Play Services
        with(GoogleApiAvailability.getInstance()) {
            // Returns a status code indicating whether there was an error. Can be one of following in ConnectionResult:
            // ConnectionResult.SUCCESS, ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_UPDATING,
            // ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, ConnectionResult.SERVICE_DISABLED,
            // ConnectionResult.SERVICE_INVALID.
            isGooglePlayServicesAvailable(context)
                .also { status ->
                    if (status != ConnectionResult.SUCCESS) {
                        // A Play services failure only shows an error or sets a state; the network
                        // check below still runs.
                        if (isUserResolvableError(status)) {
                            // Recoverable error
                            if (status == ConnectionResult.SERVICE_MISSING || status == ConnectionResult.SERVICE_INVALID) {
                                // Google Play services is missing or invalid
                                showErrorNotification(context, status)
                            } else {
                                // Other recoverable error
                                getErrorDialog(context, status, GOOGLE_PLAY_ERROR_TYPE, null)?.show()
                            }
                        } else {
                            // Non-recoverable error
                            stateLiveData.value = DEVICE_CANNOT_LOGIN
                        }
                    }
                }
        }
        // Validate connection
        if (fetchingManager?.isNetworkAvailable() != false) {
            // Firebase sends the verification message in the device language.
            FirebaseAuth.getInstance()
                .apply { languageCode = Locale.getDefault().language }
            // Clears any code entered earlier so it is not checked against the new verification.
            this.phoneNumber = null
            submittedNumber = phoneNumber
            // The timeout is 60 seconds; a stored resend token makes this a resend of the earlier
            // request.
            PhoneAuthProvider.verifyPhoneNumber(
                PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                    .setPhoneNumber(phoneNumber)
                    .setTimeout(60L, TimeUnit.SECONDS)
                    .setActivity(context)
                    .setCallbacks(callbacks)
                    .apply { resendToken?.let { setForceResendingToken(it) } }
                    .build()
            )
            // The event carries the submitted number as its detail.
            stateLiveData.value = USER_SUBMITTED_NUMBER
                .apply { detail = phoneNumber }
        } else {
            stateLiveData.value = PHONE_VERIFICATION_FAILED_NETWORK_ERROR
        }
    }

    /**
     * This is what happens when a verification is obtained and we can finally
     * sign in on Firebase.
     */
    fun verifyWithCredential(credential: PhoneAuthCredential) {
        // With autoRetrieve off, only the OK state is set and signing in is left to the observer
        // of the credential.
        if (autoRetrieve) {
            FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(onCompleteListener)
            // This state is set right after sign-in starts, so verifyIfReady will not start a
            // second sign-in while it is ongoing.
            stateLiveData.value = PHONE_VERIFICATION_ONGOING
        } else {
            stateLiveData.value = PHONE_VERIFICATION_OK
        }
    }

    /** Asks again for a code to the number the last one went to. */
    fun resendCode(context: FragmentActivity) {
        submittedNumber?.let { sendVerificationCode(it, context, autoRetrieve) }
    }

    fun resendVerification(context: FragmentActivity) = resendCode(context)

    /** Checks the typed code once the verification id is there. */
    fun verifyPhoneNumber() = verifyIfReady()

    /** Starts the screen at the number entry, dropping the state of an earlier attempt. */
    fun load() = onUserTyping()

    fun initialize() = onUserTyping()

    /** User typing. */
    fun onUserTyping() {
        // Editing the number drops any code typed so far.
        stateLiveData.value = USER_TYPING_NUMBER
        phoneNumber = null
    }

    /** Private facilitator for verification state notifications. */
    fun verifyIfReady() {
        // Local copies allow smart casts, since both fields can change between checks.
        val vid = verificationId
        val pn = phoneNumber
        when {
            // Code entered and verification id received
            pn?.isNotBlank() == true && vid?.isNotBlank() == true -> {
                // Only a known missing network fails here; a null fetching manager is treated as
                // online.
                if (fetchingManager?.isNetworkAvailable() == false
                ) {
                    // Do let the user know
                    stateLiveData.value = PHONE_VERIFICATION_FAILED_NETWORK_ERROR
                } else if (PHONE_VERIFICATION_ONGOING != stateLiveData.value) {
                    // Builds the credential from the verification id and the typed code; the
                    // credential is published before signing in.
                    PhoneAuthProvider.getCredential(vid, pn)
                        .also {
                            credentialLiveData.value = it
                            verifyWithCredential(it)
                        }
                    // Logs only the lengths, so neither the code nor the id reaches the crash log.
                    crashlytics?.log("Verifying code of length ${pn.length} with id of length ${vid.length}")
                }
            }
            // A code without a verification id waits until onCodeSent arrives.
            pn?.isNotBlank() == true -> {
                stateLiveData.value = USER_SUBMITTED_VERIFICATION_CODE
            }
            // An id without a code means the code was sent and the user still has to type it.
            vid?.isNotBlank() == true -> {
                stateLiveData.value = PHONE_VERIFICATION_CODE_SENT_TO_DEVICE
                    .apply { detail = submittedNumber }
            }
        }
    }

    /**
     * Phone Auth callbacks.
     *
     * We'll update the state and the result.
     */
    inner class PhoneAuthCallbacks : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        /**
         * Call this when we have a verification ID, which can then be
         * converted to a credential.
         */
        override fun onCodeSent(
            verificationId: String,
            resendToken: PhoneAuthProvider.ForceResendingToken
        ) {
            // Storing the resend token lets a later sendVerificationCode ask for a resend.
            this@PhoneVerificationViewModel.verificationId = verificationId
            this@PhoneVerificationViewModel.resendToken = resendToken
            // A code typed before this callback is checked now.
            verifyIfReady()
        }

        /** Called when the verification is completed without a typed code. */
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            // Fires when verification completes without a typed code, and follows the same path as
            // a typed one.
            credentialLiveData.setValue(credential)
            verifyWithCredential(credential)
        }

        /** Prompt user to try again. */
        override fun onVerificationFailed(e: FirebaseException) {
            // Every verification failure is sent through the single error mapping.
            handleVerificationError(e)
        }
    }

    /**
     * Logs and sets state event depending on the error.
     *
     * @param e FirebaseException. Could be one of many.
     */
    fun handleVerificationError(e: FirebaseException) {
        // Null for exceptions that are not FirebaseAuthException.
        val code = (e as? FirebaseAuthException)?.errorCode
        val message = "Verification failed. Error code $code and exception $e"
        Log.e("bg-login-vm", message)
        crashlytics?.log(message)
        crashlytics?.recordException(e)
        // Start with clearing the entered code.
        phoneNumber = null
        // Subclasses must come before FirebaseAuthException, or the generic branch would catch
        // them first.
        when (e) {
            // Blocked because of the user
            is FirebaseAuthInvalidUserException -> {
                // The event keeps the Firebase error code when one is present.
                stateLiveData.value = PHONE_VERIFICATION_FAILED_BLOCKED
                    .also { it.detail = "FirebaseAuthInvalidUserException" }
                    .also { event -> e.errorCode?.let { event.errorCode = it } }
            }
            // To be tried later
            is FirebaseTooManyRequestsException -> {
                stateLiveData.value = PHONE_VERIFICATION_FAILED_TOO_MANY_TIMES
                    .also { it.detail = "FirebaseTooManyRequestsException" }
            }
            is FirebaseAuthInvalidCredentialsException,
            is FirebaseAuthActionCodeException -> {
                stateLiveData.value = PHONE_VERIFICATION_FAILED_ON_CLIENT
                    .also { it.detail = e.javaClass.name }
                    .also { event -> (e as? FirebaseAuthException)?.errorCode?.let { event.errorCode = it } }
            }
            is FirebaseNetworkException -> {
                stateLiveData.value = PHONE_VERIFICATION_FAILED_NETWORK_ERROR
                    .also { it.detail = "FirebaseNetworkException" }
            }
            is FirebaseAuthUserCollisionException -> {
                stateLiveData.value = PHONE_VERIFICATION_FAILED_ON_SERVER
                    .also { it.detail = "FirebaseAuthUserCollisionException" }
                    .also { it.userMessage = "You might already have another account. Try again or contact us to check your phone number" }
                    .also { event -> e.errorCode?.let { event.errorCode = it } }
            }
            is FirebaseAuthWebException -> {
                stateLiveData.value = PHONE_VERIFICATION_FAILED_ON_SERVER
                    .also { it.detail = "FirebaseAuthWebException" }
                    .also { it.userMessage = "Try again, or contact us to check your verification" }
                    .also { event -> e.errorCode?.let { event.errorCode = it } }
            }
            is FirebaseAuthException -> {
                // This error code means the sign-in method is not enabled, so it is reported as
                // unavailable.
                if ("ERROR_OPERATION_NOT_ALLOWED" == e.errorCode) {
                    // Service unavailable
                    stateLiveData.value = PHONE_VERIFICATION_FAILED_UNAVAILABLE
                        .also { it.detail = "FirebaseAuthException" }
                        .also { event -> e.errorCode?.let { event.errorCode = it } }
                } else {
                    // Checked inside the generic branch because it is itself a
                    // FirebaseAuthException subtype.
                    if (e is FirebaseAuthMissingActivityForRecaptchaException) {
                        stateLiveData.value = PHONE_VERIFICATION_FAILED_ON_CLIENT
                            .also { it.detail = "FirebaseAuthMissingActivityForRecaptchaException" }
                            .also { it.userMessage = "Captcha issue, please try again" }
                            .also { event -> e.errorCode?.let { event.errorCode = it } }
                    } else {
                        stateLiveData.value = PHONE_VERIFICATION_FAILED_ON_SERVER
                            .also { it.detail = "FirebaseAuthException" }
                            .also { event -> e.errorCode?.let { event.errorCode = it } }
                    }
                }
            }
            else -> {
                // Any other exception is treated as a server failure and named by its class.
                stateLiveData.value = PHONE_VERIFICATION_FAILED_ON_SERVER
                    .also { it.detail = e.javaClass.name }
            }
        }
    }

    /**
     * Kept in the same class so its private request code and factory stay together.
     */
    internal companion object {

        /** Request code of the Google Play services error dialog. */
        private const val GOOGLE_PLAY_ERROR_TYPE = 1001

        /** View model factory. */
        val Factory get() = VIEW_MODEL_FACTORY

        val VIEW_MODEL_FACTORY = viewModelFactory {
            // Does the same work as id 0 in ViewModelInitializers.
            initializer {
                PhoneVerificationViewModel(
                    FirebaseCrashlytics.getInstance()
                ).apply {
                    // The fetching manager is optional; without it the network checks treat the
                    // device as online.
                    this@initializer.get(ViewModelKeys.fetchingManagerKey)
                        ?.let { fm -> setFetchingManager(fm) }
                }
            }
        }
    }
}
