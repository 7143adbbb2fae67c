/*
 * Collects small, unrelated interface implementations and static helpers on one stateless class: a
 * capture-result check, a registrar's component list, a center-point region test, preview surface
 * setup and a few bundle, annotation and string helpers. The class has no fields, so the methods
 * share nothing and may be called in any order.
 */
package app.camera

import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.view.Surface
import capture.CaptureController
import com.google.android.gms.internal.mlkit_common.zzay
import com.google.android.gms.internal.mlkit_common.zzbc
import com.google.firebase.components.ComponentRegistrar
import core.CameraPreview
import core.PendingSurface
import executors.CameraExecutors
import geometry.Bounds
import geometry.PackedPoint
import layout.RegionChecker
import surfaces.SurfaceReleaser
import java.util.Collections
import java.util.HashMap

class BundleBuilder : RegistrarProcessor, RegionChecker, CameraPreview.SurfaceCallback, CaptureController.ResultWaiter.Checker {

    override fun isCaptureComplete(result: TotalCaptureResult): Boolean {
        return CaptureController.checkCaptureResult(result, false)
    }

    override fun getComponents(registrar: ComponentRegistrar): List<*> {
        return registrar.components
    }

    /**
     * Only the item's center is tested, so an item that sticks out of the region still counts. For
     * example, with region left 0 and right 100, a center x of 0 passes and a center x of 100
     * fails.
     */
    override fun isInRegion(item: Bounds, region: Bounds): Boolean {
        val center = item.center()
        // Left and top edges are inclusive, right and bottom edges exclusive
        return PackedPoint.x(center) >= region.left && PackedPoint.x(center) < region.right &&
            PackedPoint.y(center) >= region.top && PackedPoint.y(center) < region.bottom
    }

    override fun configureSurface(request: PendingSurface) {
        // The texture is detached right after creation, so it has no GL context. Its default
        // buffer size is set before the Surface wraps it, so the buffers take the requested
        // resolution.
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        // Both the surface and its texture go to SurfaceReleaser, which runs on the direct
        // executor.
        request.provideSurface(surface, CameraExecutors.directExecutor(), SurfaceReleaser(surface, texture))
    }

    companion object {
        @JvmStatic
        fun isValidState(i: Int): Boolean {
            // Values 1 to 3 give false and 4 or 5 give true. Any other value, including 0, throws
            // NullPointerException.
            return when (i) {
                1, 2, 3 -> false
                4 -> true
                5 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun createBundle(holder: androidx.navigation.e_2, key: String?, value: Boolean, stringKey: String?, stringValue: String?): Bundle {
            val bundle = Bundle()
            // If key equals stringKey, the string put replaces the boolean, leaving one entry.
            bundle.putBoolean(key, value)
            bundle.putString(stringKey, stringValue)
            return bundle
        }

        @JvmStatic
        fun putAnnotation(
            annotation: zzbc,
            registry: HashMap<Any?, Any?>,
            value: zzbc,
            entries: HashMap<Any?, Any?>,
            tag: Int,
        ): zzbc {
            // Keys are the annotation's runtime class, so a later call with an annotation of the
            // same class overwrites the value.
            registry.put(annotation.annotationClass.java, value)
            Collections.unmodifiableMap(HashMap(entries))
            // The returned object is built only from tag.
            val builder = zzay()
            builder.zza(tag)
            return builder.zzb()
        }

        @JvmStatic
        fun appendAndGet(builder: StringBuilder, period: Boolean, delimiter: Char): String {
            // The buffer itself is changed. For example, "a" with false and ',' becomes "afalse,".
            builder.append(period)
            builder.append(delimiter)
            return builder.toString()
        }

        @JvmStatic
        fun checkParameter(i: Int, s: String?) {
            // Only zero throws; any nonzero i returns normally.
            if (i == 0) {
                val e = NullPointerException(kotlin.jvm.internal.l_2.h(s))
                kotlin.jvm.internal.l_2.i(e, kotlin.jvm.internal.l_2::class.java.name)
                throw e
            }
        }
    }
}
