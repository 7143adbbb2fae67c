/*
 * Computes intrinsic sizes for a measure policy by running its ordinary measure pass over wrapped
 * children. Each of the four intrinsic methods wraps every measurable with a min or max flag and a
 * width or height dimension. It then passes the given size to LayoutUtils.constraints and returns
 * that same dimension from the layout result. The object also holds small standalone helpers: an
 * index remapping, an options builder call, string-building helpers and a qualified-name builder.
 */
package ui.measure

import app.ui.controls.LayoutUtils
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.android.gms.internal.mlkit_vision_common.zzai
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import layout.IntrinsicMeasurable
import layout.IntrinsicMeasurePolicy
import layout.IntrinsicMeasureScope
import layout.IntrinsicMinMax
import layout.IntrinsicWidthHeight
import layout.Measurable
import layout.MeasureScope

object IntrinsicMeasureHelper {

    fun maxIntrinsicHeight(
        policy: IntrinsicMeasurePolicy,
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        height: Int
    ): Int {
        // The wrapping scope keeps the original scope's layout direction, so the policy measures
        // under the same direction as a real pass.
        val intrinsicMeasureScope = IntrinsicMeasureScope(measureScope, measureScope.layoutDirection)
        // Every child is wrapped in its original order, so the policy sees the same list it would
        // see in a real measure.
        val intrinsicMeasurables = measurables.map {
            IntrinsicMeasurable(
                measurable = it,
                minMax = IntrinsicMinMax.Max,
                widthHeight = IntrinsicWidthHeight.Height
            )
        }
        // Height methods pass the size as the first argument with 13, and width methods pass it as
        // the second with 7. The min and max variants of one dimension build identical constraints
        // and differ only in the flag on each child.
        val constraints = LayoutUtils.constraints(height, 0, 13)
        val layoutResult = policy.measure(intrinsicMeasureScope, intrinsicMeasurables, constraints)
        // Only the measured height is returned, and the result's width is discarded.
        return layoutResult.height
    }

    fun maxIntrinsicWidth(
        policy: IntrinsicMeasurePolicy,
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        width: Int
    ): Int {
        val intrinsicMeasureScope = IntrinsicMeasureScope(measureScope, measureScope.layoutDirection)
        val intrinsicMeasurables = measurables.map {
            IntrinsicMeasurable(
                measurable = it,
                minMax = IntrinsicMinMax.Max,
                widthHeight = IntrinsicWidthHeight.Width
            )
        }
        // Same as maxIntrinsicHeight except that the size goes in the second argument and each
        // child is flagged for width.
        val constraints = LayoutUtils.constraints(0, width, 7)
        val layoutResult = policy.measure(intrinsicMeasureScope, intrinsicMeasurables, constraints)
        // Only the measured width is returned.
        return layoutResult.width
    }

    fun minIntrinsicHeight(
        policy: IntrinsicMeasurePolicy,
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        height: Int
    ): Int {
        val intrinsicMeasureScope = IntrinsicMeasureScope(measureScope, measureScope.layoutDirection)
        // Identical to maxIntrinsicHeight except that each child carries IntrinsicMinMax.Min.
        val intrinsicMeasurables = measurables.map {
            IntrinsicMeasurable(
                measurable = it,
                minMax = IntrinsicMinMax.Min,
                widthHeight = IntrinsicWidthHeight.Height
            )
        }
        val constraints = LayoutUtils.constraints(height, 0, 13)
        val layoutResult = policy.measure(intrinsicMeasureScope, intrinsicMeasurables, constraints)
        return layoutResult.height
    }

    fun minIntrinsicWidth(
        policy: IntrinsicMeasurePolicy,
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        width: Int
    ): Int {
        val intrinsicMeasureScope = IntrinsicMeasureScope(measureScope, measureScope.layoutDirection)
        // Identical to maxIntrinsicWidth except that each child carries IntrinsicMinMax.Min.
        val intrinsicMeasurables = measurables.map {
            IntrinsicMeasurable(
                measurable = it,
                minMax = IntrinsicMinMax.Min,
                widthHeight = IntrinsicWidthHeight.Width
            )
        }
        val constraints = LayoutUtils.constraints(0, width, 7)
        val layoutResult = policy.measure(intrinsicMeasureScope, intrinsicMeasurables, constraints)
        return layoutResult.width
    }

    /**
     * Maps 1 to 5 onto 3, 1, 2, 0 and 4 respectively, so for example 4 becomes 0; any other input,
     * including 0 and 6, throws NullPointerException.
     */
    fun mapAlignmentIndex(index: Int): Int {
        return when (index) {
            1 -> 3
            2 -> 1
            3 -> 2
            4 -> 0
            5 -> 4
            else -> throw NullPointerException()
        }
    }

    /**
     * Creates a fresh zzae on every call, passes value to its zza and returns what zzb yields.
     */
    fun buildOptions(value: Int): zzai {
        val builder = zzae()
        builder.zza(value)
        return builder.zzb()
    }

    fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): String {
        // Joins the five strings in argument order, so "a", "b", "c", "d", "e" gives "abcde".
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
    }

    /**
     * Mutates the caller's builder and returns its entire content, not just the appended part; for
     * a builder holding "x=", 1.5f and ';' the result is "x=1.5;".
     */
    fun appendFloatAndChar(builder: StringBuilder, value: Float, ch: Char): String {
        builder.append(value)
        builder.append(ch)
        return builder.toString()
    }

    fun newBuilderWith(first: String, second: String): StringBuilder {
        // Returns a new builder already holding first then second, ready for further appends.
        return StringBuilder().append(first).append(second)
    }

    fun childFqName(identifier: String, message: String, parent: FqName): FqName {
        // Appends identifier to parent as a single name segment and leaves parent itself
        // unchanged.
        return parent.child(Name.identifier(identifier))
    }

    fun appendFormatted(prefix: String, value: Long, suffix: String, builder: StringBuilder) {
        // Builds prefix, the decimal value and suffix in a temporary builder, then appends that
        // text to builder; for "id=", 42 and "," the appended text is "id=42,".
        builder.append(StringBuilder(prefix).append(value).append(suffix).toString())
    }
}
