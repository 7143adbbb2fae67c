/*
 * Runs one of several deferred UI, camera and metrics actions on a target object, with the type
 * choosing the branch, so one Runnable class can be posted for many callers. Camera branches act
 * only when the device handle is in the expected state and otherwise skip or log. The card-scan
 * branch connects a camera source to the activity's view finder and frame callbacks, then starts a
 * background job. The app-start branch turns recorded time marks into one trace with nested
 * phases. The showcase branch builds and attaches an overlay with its focus view and title, then
 * saves a flag for it.
 */
package app.tasks2

import app.callbacks.IndexedAction
import app.camera2.CameraHandle
import app.camera2.CaptureSession
import app.cardscan.ScanStartJob
import app.coroutines.DispatcherHolder
import app.coroutines.Launcher
import app.geometry.ViewBounds
import app.helpers.IndexedCallback
import app.helpers.IndexedHandler
import app.helpers.ViewLookup
import app.lambdas.IndexedLambda
import app.perf.PerfEvent
import app.perf.PerfSequence
import app.runtime.RuntimeTask
import app.scanui.FinderOverlay
import app.scheduling.Schedulers
import app.scopes.LifecycleScopes
import app.showcase.R
import app.showcase.ShowcaseTouchListener
import app.showcase.ShowcaseView
import app.showcaseui.FocusImageView
import app.showcaseui.ShowcaseAnimations
import app.ui.lambdas2.InvokableAction
import app.util.check.Checks
import android.animation.ValueAnimator
import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.firebase.perf.metrics.AppStartTrace
import com.stripe.android.camera.scanui.CameraView
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import java.util.ArrayList

/**
 * Each branch casts target unchecked, so target and type must be created as a matching pair; any
 * type outside 0 to 10 is treated as a CameraView.
 */
class TaskRunnable(val target: Any, val type: Int)  : Runnable{
    override fun run() {
        when (type) {
            0 -> {
                val t = target as CameraHandle.OpenedCheck
                // The state is compared by identity when the task runs, so if the camera has moved
                // past OPENED by then, the opened handling is skipped.
                if (t.outer.state === CameraHandle.State.OPENED) {
                    t.outer.handleOpened()
                }

            }
            1 -> {
                val t = target as ValueAnimator
                t.start()

            }
            2 -> {
                val list = target as java.util.ArrayList<*>
                androidx.fragment.app.K_2.a(4, list)

            }
            3 -> {
                target as InvokableAction
                target.invoke()
            }
            4 -> {
                // The hit rect is shifted into the view's own coordinates, which gives (0, 0,
                // width, height) for an untransformed view. requestRectangleOnScreen then asks the
                // parents to bring that area into view, with immediate set to false.
                val view = target as View
                val y = InformationZoneView.y
                val rect = Rect(0, 0, view.width, view.height)
                view.getHitRect(rect)
                rect.offset(-view.left, -view.top)
                view.requestRectangleOnScreen(rect, false)

            }
            5 -> {
                val scanView = CardScanActivity.m0
                target as CardScanActivity
                val activity = target
                // The finder rectangle is set from the top view's bounds before the camera source
                // is attached. The frame and failure callbacks are then registered on that same
                // source, and the scan job is launched last on the io scheduler in the activity's
                // lifecycle scope.
                val viewFinder = activity.f0.value as FinderOverlay
                val topView = activity.d0.value as View
                viewFinder.setViewFinderRect(ViewBounds.rectOf(topView))
                val source = activity.y()
                activity.a_5.a(source)
                source.observerCount++
                activity.y().onFrame(IndexedCallback(activity, 11))
                activity.y().onFailure(IndexedHandler(activity, 13))
                val scope = LifecycleScopes.scopeOf(activity)
                val dispatcher = DispatcherHolder.defaultDispatcher
                Launcher.launch(scope, Schedulers.io, null, ScanStartJob(activity, null), 2)
            }
            6 -> {
                val timer = AppStartTrace.I
                // The outer '_as' event and the '_astui' subtrace both begin at the trace's
                // recorded start time; their durations run to two different later marks of the
                // trace.
                val appStartTrace2: AppStartTrace = target as AppStartTrace
                val builder = PerfEvent.newBuilder()
                builder.setName("_as")
                builder.setClientStartTimeUs(appStartTrace2.a().a)
                builder.setDurationUs(appStartTrace2.a().c(appStartTrace2.x))
                val arrayList = ArrayList<PerfEvent>(3)
                val uiBuilder = PerfEvent.newBuilder()
                uiBuilder.setName("_astui")
                uiBuilder.setClientStartTimeUs(appStartTrace2.a().a)
                uiBuilder.setDurationUs(appStartTrace2.a().c(appStartTrace2.v))
                arrayList.add(uiBuilder.build() as PerfEvent)
                // When the optional third mark is set, '_astfd' spans from the UI mark to it and
                // '_asti' from it to the end mark, so the three subtraces then cover consecutive
                // spans that make up the whole '_as' duration. Without that mark only '_astui' is
                // added.
                if (appStartTrace2.w != null) {
                    val firstDrawBuilder = PerfEvent.newBuilder()
                    firstDrawBuilder.setName("_astfd")
                    firstDrawBuilder.setClientStartTimeUs(appStartTrace2.v.a)
                    firstDrawBuilder.setDurationUs(appStartTrace2.v.c(appStartTrace2.w))
                    arrayList.add(firstDrawBuilder.build() as PerfEvent)
                    val initBuilder = PerfEvent.newBuilder()
                    initBuilder.setName("_asti")
                    initBuilder.setClientStartTimeUs(appStartTrace2.w.a)
                    initBuilder.setDurationUs(appStartTrace2.w.c(appStartTrace2.x))
                    arrayList.add(initBuilder.build() as PerfEvent)
                }
                // Each direct write to builder.instance is preceded by copyOnWrite, so the builder
                // works on its own copy of the message.
                builder.copyOnWrite()
                PerfEvent.addAllSubtraces(builder.instance, arrayList)
                val perfSession = appStartTrace2.D.b()
                builder.copyOnWrite()
                PerfEvent.addPerfSessions(builder.instance, perfSession)
                appStartTrace2.b.c(builder.build(), PerfSequence.FOREGROUND_BACKGROUND)

            }
            7 -> {
                target as ShowcaseView
                val targetactivity = (target as ShowcaseView).activity
                // Nothing is attached while the activity is finishing.
                if (!(targetactivity as Activity).isFinishing) {
                    // The tag lookup in the content root finds a showcase that is already
                    // attached; in that case this one is only made clickable and the rest of the
                    // setup is skipped.
                    val targetview = ViewLookup.contentRoot(targetactivity)
                        .findViewWithTag<View>("ShowCaseViewTag") as ShowcaseView?
                    (target as ShowcaseView).setClickable(true)
                    // Only one showcase is attached at a time
                    if (targetview == null) {
                        (target as ShowcaseView).setTag("ShowCaseViewTag")
                        (target as ShowcaseView).setId(R.id.fscv_id)
                        (target as ShowcaseView).setLayoutParams(
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                        (target as ShowcaseView).container?.addView(target as ShowcaseView)
                        (target as ShowcaseView).setOnTouchListener(ShowcaseTouchListener(target as ShowcaseView))
                        val focusShape = (target as ShowcaseView).presenter
                        // Focus coordinates are copied only when the presenter has a center;
                        // otherwise the view keeps its current values.
                        if (focusShape.hasCenter) {
                            (target as ShowcaseView).focusCenterX = focusShape.centerX
                            (target as ShowcaseView).focusCenterY = focusShape.centerY
                        }
                        // The focus view is configured field by field: its scale starts at 1.0 and
                        // targets 1.0, with a 20-frame growing animation, an explicit layer type
                        // and a transparent background, before its paints are built.
                        val paint1 = FocusImageView(targetactivity, null)
                        paint1.scaleFactor = 1.0
                        paint1.scaleTarget = 1.0
                        paint1.animationFrames = 20
                        paint1.animationGrowing = true
                        paint1.setLayerType(2, null)
                        paint1.setWillNotDraw(false)
                        paint1.setBackgroundColor(0)
                        var paint2 = Paint()
                        paint2.setAntiAlias(true)
                        paint2.setColor(paint1.overlayColor)
                        paint2.setAlpha(255)
                        paint1.backgroundPaint = paint2
                        val paint3 = Paint()
                        // The CLEAR transfer mode makes this paint erase the pixels it covers
                        // instead of painting over them.
                        var porterduffxfermode =
                            PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                        paint3.setXfermode(porterduffxfermode)
                        paint3.setAlpha(255)
                        paint3.setAntiAlias(true)
                        paint1.erasePaint = paint3
                        paint1.clipPath = Path()
                        val paint4 = Paint()
                        paint4.setAntiAlias(true)
                        paint4.setColor(paint1.borderColor)
                        paint4.setStrokeWidth(paint1.borderWidth)
                        paint4.setStyle(Paint.Style.STROKE)
                        paint1.borderPaint = paint4
                        paint1.focusRect = RectF()
                        paint1.`setPresenter$fancyshowcaseview_release`(focusShape)
                        paint1.setBgColor((target as ShowcaseView).props.bgColor)
                        paint1.setFocusAnimationMaxValue((target as ShowcaseView).props.focusAnimationMaxValue)
                        paint1.setFocusAnimationStep((target as ShowcaseView).props.focusAnimationStep)
                        paint1.setFocusAnimationEnabled((target as ShowcaseView).props.focusAnimationEnabled)
                        // The focus border is set to color 0 and size 0 whatever the props say,
                        // even though a stroke paint was built above.
                        paint1.setFocusBorderColor(0)
                        paint1.setFocusBorderSize(0)
                        paint1.setRoundRectRadius((target as ShowcaseView).props.roundRectRadius)
                        FocusImageView.prepare(paint1)
                        paint1.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        (target as ShowcaseView).addView(paint1 as View)
                        // The title layout is inflated with the showcase as parent for its layout
                        // params but not attached, then added explicitly only when inflation
                        // returns a view.
                        val inflate = targetactivity.layoutInflater.inflate(
                            R.layout.fancy_showcase_view_layout_title,
                            target as ShowcaseView,
                            false
                        )
                        if (inflate != null) {
                            (target as ShowcaseView).addView(inflate)
                            val textView = inflate.findViewById<View>(R.id.fscv_title) as TextView
                            val relativeLayout =
                                inflate.findViewById<View>(R.id.fcsv_title_container) as RelativeLayout?
                            if (Build.VERSION.SDK_INT >= 23) {
                                textView.setTextAppearance((target as ShowcaseView).props.titleStyle)
                            } else {
                                textView.setTextAppearance(
                                    (target as ShowcaseView).activity,
                                    (target as ShowcaseView).props.titleStyle
                                )
                            }
                            val textView2 = (target as ShowcaseView).props.titleSize
                            // A size of -1 skips the call, so the size from the text appearance
                            // stays in place.
                            if (textView2 != -1) {
                                textView.setTextSize(
                                    (target as ShowcaseView).props.titleSizeUnit,
                                    textView2.toFloat()
                                )
                            }
                            // The container is asserted non-null, so a title layout without it
                            // throws here.
                            relativeLayout!!.gravity = (target as ShowcaseView).props.titleGravity
                            textView.text = (target as ShowcaseView).props.title
                        }
                        val spotlightstate = (target as ShowcaseView).animationPresenter
                        val animatorendaction = IndexedAction(target as ShowcaseView, 3)
                        var spotlightpresenterenablehider = IndexedLambda(target as ShowcaseView, 2)
                        val spotlightlistener = (spotlightstate.settings as ShowcaseAnimations).enterAnimation
                        // The end action runs at once, and only when the animation settings hold
                        // an enter animation.
                        if (spotlightlistener != null) {
                            animatorendaction.invoke()
                        }
                        val pref = (target as ShowcaseView).props.fancyId
                        // With a fancyId the id is saved as true; a missing preferences object or
                        // editor skips the save, and apply writes asynchronously.
                        if (pref != null) {
                            val preferences = focusShape.store.preferences as SharedPreferences?
                            if (preferences != null) {
                                val editor = preferences.edit()
                                if (editor != null) {
                                    editor.putBoolean(pref, true)
                                    editor.apply()
                                }
                            }
                        }
                    }
                }
            }
            8 -> {
                target as CameraHandle.DeviceCallback.ReopenTask
                // A reopen is started only from OPENING; any other state is logged and left alone.
                // The state becomes REOPENING before reopen is called, so a second timeout task
                // arriving later sees a state other than OPENING and skips.
                if (target.outer.outer.state !== CameraHandle.State.OPENING) {
                    target.outer.outer.log("Camera skip reopen at state: " + target.outer.outer.state)
                } else {
                    target.outer.outer.log("Camera onError timeout, reopen it.")
                    target.outer.outer.setState(CameraHandle.State.REOPENING)
                    target.outer.outer.reopener.reopen()
                }
            }
            9 -> {
                target as CaptureSession
                target.log("Session call super.close()")
                // The null check comes before the session is added to the closing set, so a
                // session that was never opened throws without being registered.
                Checks.checkNotNull(target.sessionCompat, "Need to call openCaptureSession before using this API.")
                val repository = target.repository
                // The session joins the repository's closing set under the repository lock before
                // the underlying session is closed, and a follow-up RuntimeTask is queued on the
                // session's executor only after close returns.
                synchronized(repository.lock) {
                    repository.closing.add(target)
                }
                target.sessionCompat.impl.session.close()
                target.executor.execute(RuntimeTask(target, 12))
            }
            10 -> {
                (target as androidx.camera.core.f_2).e()
            }
            else -> {
                CameraView.h(target as CameraView)
            }
        }
    }
}
