/*
 * Collects static helpers: typed readers of use-case settings, a size check that also accepts
 * swapped dimensions, a merge rule for foreground styles, and small arithmetic and argument
 * checks. Each settings getter reads one key and casts the value; the retrieve form takes no
 * fallback, while retrieveOrDefault passes 0, false, null or a caller value for an unset key. The
 * instance methods let the class act as a Tasks continuation: one answers any finished task with a
 * fixed value, and the other returns a task already completed with null.
 */
package app.tasks2

import android.util.Range
import app.graphics.DrawItem
import app.graphics.DrawTarget
import app.sizes.SupportedSizes
import app.textstyle.AlphaFallback
import app.textstyle.BrushStyle
import app.textstyle.ForegroundStyle
import app.textstyle.StyleFallback
import com.google.android.gms.internal.mlkit_common.zzbc
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Collections
import java.util.HashMap

class CameraOptions : Continuation<Any?, Any?>,
    SuccessContinuation<com.google.firebase.remoteconfig.internal.b_2, Void?> {
    companion object {
        @JvmStatic
        fun getCaptureCallback(settings: UseCaseSettings): CaptureConfig.Callback {
            // No fallback is given, and the cast is to a non-null type, so a null value throws
            // here.
            return settings.retrieve(UseCaseSettings.CAPTURE_CALLBACK) as CaptureConfig.Callback
        }

        @JvmStatic
        fun getMaxResolution(settings: UseCaseSettings): Resolution {
            return settings.retrieve(UseCaseSettings.MAX_RESOLUTION) as Resolution
        }

        @JvmStatic
        fun getOptionalMaxResolution(settings: UseCaseSettings): Resolution? {
            // Same key as getMaxResolution, but null is the fallback and the cast is nullable, so
            // an unset value yields null instead of an exception.
            return settings.retrieveOrDefault(UseCaseSettings.MAX_RESOLUTION, null) as Resolution?
        }

        @JvmStatic
        fun getTargetRotation(settings: UseCaseSettings): Int {
            return settings.retrieveOrDefault(UseCaseSettings.TARGET_ROTATION, 0) as Int
        }

        @JvmStatic
        fun getTargetFrameRate(settings: UseCaseSettings): Resolution.FrameRate? {
            return settings.retrieveOrDefault(UseCaseSettings.TARGET_FRAME_RATE, null) as Resolution.FrameRate?
        }

        @JvmStatic
        fun getSupportedFrameRate(settings: UseCaseSettings): Int {
            return settings.retrieveOrDefault(UseCaseSettings.SUPPORTED_FRAME_RATE, 0) as Int
        }

        @JvmStatic
        fun getTargetFpsRange(settings: UseCaseSettings, range: Range<*>?): Range<*>? {
            // The caller's range is the fallback, so each caller decides what an unset target
            // range means.
            return settings.retrieveOrDefault(UseCaseSettings.TARGET_FPS_RANGE, range) as Range<*>?
        }

        @JvmStatic
        fun getMaxCaptureCount(settings: UseCaseSettings): Int {
            return settings.retrieveOrDefault(UseCaseSettings.MAX_CAPTURE_COUNT, 0) as Int
        }

        @JvmStatic
        fun isZslEnabled(settings: UseCaseSettings): Boolean {
            return settings.retrieveOrDefault(UseCaseSettings.ZSL_ENABLED, false) as Boolean
        }

        @JvmStatic
        fun isSizeSupportedInEitherOrientation(
            supportedSizes: SupportedSizes,
            width: Int,
            height: Int
        ): Boolean {
            // The swapped check runs only when rotation is allowed, since && binds tighter than
            // ||: with only 1920x1080 listed, a request for 1080x1920 passes only if
            // allowsRotation is true.
            return supportedSizes.contains(width, height) || supportedSizes.allowsRotation() && supportedSizes.contains(
                height,
                width
            )
        }

        @JvmStatic
        fun isAutoFlashEnabled(settings: UseCaseSettings): Boolean {
            return settings.retrieveOrDefault(UseCaseSettings.AUTO_FLASH_ENABLED, false) as Boolean
        }

        @JvmStatic
        fun mergeAnimationValue(start: ForegroundStyle, end: ForegroundStyle): ForegroundStyle {
            // When both are brushes, end's brush is kept and a NaN alpha is replaced by the value
            // AlphaFallback computes from start. If only end is a brush it wins unchanged. The
            // third branch is reached only when neither is a brush, and end.takeOrElse with a
            // fallback built from start decides. The last case, start a brush and end not, returns
            // start.
            return if (end is BrushStyle && start is BrushStyle) {
                val fallback = AlphaFallback(start)
                var f: Float = end.alpha
                if (java.lang.Float.isNaN(f)) {
                    f = (fallback.invoke() as Number).toFloat()
                }
                BrushStyle(end.brush, f)
            } else if (end is BrushStyle && start !is BrushStyle) {
                end
            } else if (end is BrushStyle || start !is BrushStyle) {
                end.takeOrElse(StyleFallback(start))
            } else {
                start
            }
        }

        @JvmStatic
        fun attachTo(target: DrawTarget, item: DrawItem) {
            target.attach(item)
        }

        @JvmStatic
        fun roundScaledSum(f: Float, f1: Float, f2: Float): Int {
            // Rounds half up after scaling the sum: (1.5 + 1.0) * 3 = 7.5 gives 8, and a scaled
            // value of -2.5 gives -2.
            return Math.round((f + f1) * f2)
        }

        @JvmStatic
        fun requireNonZero(i: Int) {
            // Zero is reported as NullPointerException; every other value, negatives included,
            // passes.
            if (i == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun putAnnotationEntry(
            annotation: zzbc,
            map: HashMap<Any?, Any?>,
            value: zzbc,
            map1: HashMap<Any?, Any?>
        ) {
            // The entry is keyed by the annotation's type, so a second annotation of the same type
            // replaces the first.
            map[annotation.annotationType()] = value
            Collections.unmodifiableMap(HashMap(map1))
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return 403
    }

    /**
     * The incoming result is ignored; the returned task is already complete.
     */
    override fun then(result: com.google.firebase.remoteconfig.internal.b_2?): Task<Void?> {
        return Tasks.forResult<Void?>(null)
    }
}
