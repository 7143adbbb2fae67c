// Not compiled (kept out of sources.list): the branches of ViewFactories.invoke() for kinds 0, 3,
// 4, 8, 10, 11 and any other kind, moved here unchanged. They are library internals merged into
// the class by the minifier: Stripe's Bacs mandate screen (its view model is private), WorkManager's
// rescheduling of eligible work (WorkManager 2.10 internals; 2.9.1 is served), a pending action
// of an unnamed library, the 3DS2 submit dialog's binding (ChallengeSubmitDialog is a private class
// of the served stripe-3ds2), the embedded payment element's manage screen and the card scanner
// and camera view (Stripe 21.x / stripecardscan, not served). Nothing in the build builds a
// ViewFactories.
package app.ui2

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.work.impl.WorkDatabase
import com.stripe.android.camera.scanui.CameraView
import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.paymentelement.embedded.manage.ManageContract
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import controls.PendingAction
import work.WorkManagerState
import work.WorkSchedulers
import work.jobs.JobSchedulerAccess
import work.jobs.SystemJobs
import com.stripe.android.stripe3ds2.databinding.StripeChallengeSubmitDialogBinding as ChallengeSubmitDialogBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.stripe.android.stripe3ds2.views.ChallengeSubmitDialogFactory as ChallengeDialogs

            /**
             * Kind 0 sends a fixed value through the mandate activity's x().f and returns Unit,
             * the same steps as kind 0 of the action callbacks.
             */
            0 -> {
                (target as BacsMandateConfirmationActivity).x().f(com.stripe.android.paymentsheet.paymentdatacollection.bacs.h_2.a_2.a)
                return Unit
            }

            /**
             * Kind 3 first cancels scheduled jobs, then runs a database step, then schedules work
             * again. It always returns Unit.
             */
            3 -> {
                // The level is read once, so both API checks below see the same value.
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
                        // A null or differently typed service makes this cast throw.
                        val jobScheduler =
                            context.getSystemService("jobscheduler") as JobScheduler
                        // The list type is nullable, and null is handled by the check below.
                        val jobInfos: List<JobInfo?>? =
                            SystemJobs.getJobs(context, jobScheduler)
                        // A null or empty list cancels nothing.
                        if (jobInfos != null && !jobInfos.isEmpty()) {
                            // Each listed job is cancelled through SystemJobs by its id.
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
                    // Scheduling uses the configuration and schedulers held by the state, together
                    // with the same database.
                    WorkSchedulers.schedule(it.configuration, workDatabase, it.schedulers)
                    return Unit
                }
            }
            /**
             * Kind 4 runs the pending action held in target and returns Unit.
             */
            4 -> {
                // A null target is allowed and does nothing.
                val action = target as PendingAction?
                action?.run()

                return Unit
            }

            /**
             * Kind 8 inflates the submit dialog's layout, makes sure it has a progress bar and
             * returns the bound layout.
             */
            8 -> {
                // With a null parent and attachToRoot false, the view is not attached anywhere,
                // and no layout parameters are generated for its root.
                return (target as ChallengeDialogs.ChallengeSubmitDialog).layoutInflater.inflate(
                    com.stripe.android.stripe3ds2.R.layout.stripe_challenge_submit_dialog,
                    null as ViewGroup?,
                    false
                ).let {
                    val progressBar: CircularProgressIndicator? =
                        ViewBindings.findChildViewById(it, com.stripe.android.stripe3ds2.R.id.progress_bar)
                    // The same missing-view check as the challenge layout, here for the progress
                    // bar.
                    if (progressBar == null) {
                        // The message names the missing view by its resource name, looked up from
                        // the id.
                        throw NullPointerException(
                            ("Missing required view with ID: ").plus(
                                it.resources.getResourceName(com.stripe.android.stripe3ds2.R.id.progress_bar)
                            )
                        )
                    }
                    // The root is cast to FrameLayout, so any other root type throws here.
                    ChallengeSubmitDialogBinding.bind(
                        it as FrameLayout
                    )
                }
            }

            /**
             * Kind 10 reads the manage screen's arguments from the activity's intent extras.
             */
            10 -> {
                // Missing extras give null through the safe call; a bundle without the key also
                // gives null.
                return (target as ManageActivity).intent.extras?.let {
                    // Unlike kind 1, missing args give null instead of an exception.
                    BundleCompat.getParcelable(
                        it,
                        "extra_activity_args",
                        ManageContract.Args::class.java
                    )
                }
            }
            /**
             * Kind 11 returns the preview frame from the object that the scan activity's S()
             * returns.
             */
            11 -> {
                return ((target as CardScanActivity).S()).b.previewFrame
            }

            else -> return FrameLayout((target as CameraView).context)
