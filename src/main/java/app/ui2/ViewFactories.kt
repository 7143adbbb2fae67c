package app.ui2

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import androidx.work.impl.WorkDatabase
import binding.ChallengeActivityBinding
import binding.ChallengeSubmitDialogBinding
import com.miroza.android.valralix.BluetoothLeLockService
import com.miroza.android.map.MapFragment
import com.miroza.android.map.ZoneBottomSheet
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.stripe.android.PaymentConfiguration
import com.stripe.android.camera.scanui.CameraView
import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.paymentelement.embedded.manage.ManageContract
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult
import com.stripe.android.paymentsheet.addresselement.u_2
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionContract
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import controls.PendingAction
import di.InstanceProvider
import dialog.ChallengeDialogs
import work.WorkManagerState
import work.WorkSchedulers
import work.jobs.JobSchedulerAccess
import work.jobs.SystemJobs

/**
 * Kind selects the factory; target must match the cast of that branch or invoke throws
 * ClassCastException.
 */
class ViewFactories(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when(kind) {
            0 -> {
                (target as BacsMandateConfirmationActivity).x().f(com.stripe.android.paymentsheet.paymentdatacollection.bacs.h_2.a_2.a)
                return Unit
            }
            1 -> {
                val extras = (target as CvcRecollectionActivity).intent.extras
                return (if (extras != null) {
                    BundleCompat.getParcelable(
                        extras,
                        "extra_activity_args",
                        CvcRecollectionContract.Args::class.java
                    )
                } else {
                    null
                }) ?: throw IllegalStateException("Cannot start CVC Recollection flow without args")
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Boolean>).value = true
                return Unit
            }
            3 -> {
                val sdkInt = Build.VERSION.SDK_INT
                (target as WorkManagerState).let {
                    // Scheduler cleanup runs only on API 23 and up; older devices skip straight to
                    // the database step and rescheduling.
                    if (sdkInt >= 23) {
                        val context = it.context
                        // On API 34 and up, jobs held by the scheduler from JobSchedulerAccess are
                        // all cancelled first, before the ones listed by SystemJobs.
                        if (sdkInt >= 34) {
                                JobSchedulerAccess.jobScheduler(context).cancelAll()
                        }
                        val jobScheduler =
                            context.getSystemService("jobscheduler") as JobScheduler
                        val jobInfos: List<JobInfo?>? =
                            SystemJobs.getJobs(context, jobScheduler)
                        // A null or empty list cancels nothing.
                        if (jobInfos != null && !jobInfos.isEmpty()) {
                            val iterator = jobInfos.iterator()
                            while (iterator.hasNext()) {
                                // The cast throws on a null entry in the list.
                                val jobInfo = iterator.next() as JobInfo
                                SystemJobs.cancelJob(jobScheduler, jobInfo.getId())
                            }
                        }
                    }
                    val workDatabase: WorkDatabase = it.workDatabase
                    // This database step runs before scheduling, so schedule works from the state
                    // it leaves.
                    workDatabase.t().z()
                    WorkSchedulers.schedule(it.configuration, workDatabase, it.schedulers)
                    return Unit
                }
            }
            4 -> {
                // A null target is allowed and does nothing.
                val action = target as PendingAction?
                action?.run()

                return Unit
            }
            5 -> return (target as BluetoothLeLockService).lockEvents
            6 -> return ((target as InstanceProvider<*>).get() as PaymentConfiguration).a
            7 -> {
                return (target as ChallengeActivity).layoutInflater.let {
                    // Inflated with no parent and not attached; the caller attaches the root view.
                    val stripe_challenge_activity: View =
                        it.inflate(
                            com.stripe.android.stripe3ds2.R.layout.stripe_challenge_activity,
                            null as ViewGroup?,
                            false
                        )
                    val fragmentContainer: FragmentContainerView? =
                        ViewBindings.findChildViewById(
                            stripe_challenge_activity,
                            com.stripe.android.stripe3ds2.R.id.fragment_container
                        )
                    // Fails quickly with the resource name of the missing container rather than
                    // building a binding that holds null.
                    if (fragmentContainer == null) {
                        val resources =
                            stripe_challenge_activity.getResources()
                        val id2: Int =
                            com.stripe.android.stripe3ds2.R.id.fragment_container
                        throw NullPointerException(
                            ("Missing required view with ID: "
                                    ) + resources.getResourceName(id2)
                        )
                    }
                    ChallengeActivityBinding(
                        stripe_challenge_activity as FrameLayout,
                        fragmentContainer
                    )
                }
            }
            8 -> {
                return (target as ChallengeDialogs.SubmitDialog).layoutInflater.inflate(
                    com.stripe.android.stripe3ds2.R.layout.stripe_challenge_submit_dialog,
                    null as ViewGroup?,
                    false
                ).let {
                    val progressBar: CircularProgressIndicator? =
                        ViewBindings.findChildViewById(it, com.stripe.android.stripe3ds2.R.id.progress_bar)
                    // The same missing-view check as the challenge layout, here for the progress
                    // bar.
                    if (progressBar == null) {
                        throw NullPointerException(
                            ("Missing required view with ID: ").plus(
                                it.resources.getResourceName(com.stripe.android.stripe3ds2.R.id.progress_bar)
                            )
                        )
                    }
                    ChallengeSubmitDialogBinding(
                        it as FrameLayout,
                        progressBar
                    )
                }
            }
            9 -> {
                // Null when the binding is gone or the stub is missing; also null when the
                // inflated view is not a ZoneBottomSheet.
                return (target as MapFragment).binding?.zoneBottomSheetStub?.inflate().let {
                    (it as? ZoneBottomSheet)
                }
            }
            10 -> {
                return (target as ManageActivity).intent.extras?.let {
                    // Unlike kind 1, missing args give null instead of an exception.
                    BundleCompat.getParcelable(
                        it,
                        "extra_activity_args",
                        ManageContract.Args::class.java
                    )
                }
            }
            11 -> {
                return ((target as CardScanActivity).S()).b.previewFrame
            }
            12 -> {
                (target as u_2).c.b?.invoke(AddressLauncherResult.Canceled.a)
                return Unit
            }
            else -> return FrameLayout((target as CameraView).context)
        }
    }
}
