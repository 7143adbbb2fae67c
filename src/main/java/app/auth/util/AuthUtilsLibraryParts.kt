// Not compiled (kept out of sources.list): what the minifier merged into AuthUtils from libraries,
// moved here unchanged: a Firebase component factory (AuthComponent) and Play services' optional
// module check (the class's create() and onFailure()), and the top-level functions of Compose's
// text selection (resolveOffset) and Row/Column measuring (measureWeightedChildren), kotlinx
// serialization's descriptor lookup (kClassOf) and a constant-time base64url encoder.
package app.auth.util

import android.content.Context
import android.util.Log
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import components.AuthComponent
import components.AuthRegistry
import descriptors.KClassRef
import kotlin.math.sign
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import providers.AuthProvider
import providers.SessionProvider
import rowcolumn.RowColumnPolicy
import rowcolumn.WeightInfo
import serialization.KTypeProjectionRef


    /**
     * The three dependencies are looked up in the container by class and passed to AuthComponent
     * in the order registry, provider, session.
     */
    override fun create(container: ComponentContainer): AuthComponent {
        return AuthComponent(
            container.get(AuthRegistry::class.java),
            container.get(AuthProvider::class.java),
            container.get(SessionProvider::class.java)
        )
    }

    /**
     * A failure of the availability check is logged, together with its exception, under the
     * OptionalModuleUtils tag and is not rethrown.
     */
    override fun onFailure(e: Exception) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", e)
    }


// Resolves [offset] against the span between [start] and [end]; [fromStart] selects which side it is taken from.
fun resolveOffset(fromStart: Boolean, offset: Int, start: Int, end: Int): Int {
    // Worked examples with start 10 and end 20: fromStart with offset 5 gives 5, and with 15 gives
    // 5. Not fromStart with 15 gives 5, and with 5 gives 5. An empty or reversed span gives 0 when
    // fromStart, and end - start otherwise.
    if (start < end) {
        // One pair of tests, swapped by fromStart: with fromStart, the first checks that offset is
        // shorter than the span; without it, that offset is at or past start.
        if (if (!fromStart) start <= offset else end - start > offset) {
            // With fromStart the offset is kept as it is; without it, the offset is made relative
            // to start.
            return if (fromStart) offset else offset - start
        }
        // The other test of the pair, which returns the opposite form of the offset.
        if (if (fromStart) start <= offset else end - start > offset) {
            return if (!fromStart) offset else offset - start
        }
        // Both tests failed. With start 10, end 13 and offset 5, this returns 0 without fromStart,
        // while with fromStart it falls through to end - start, which is 3.
        if (!fromStart) {
            return 0
        }
    } else if (fromStart) {
        return 0
    }
    // Also reached without fromStart on an empty or reversed span, so start 20 and end 10 give
    // -10.
    return end - start
}

/**
 * Lays out children along a main axis in two passes. Children with no positive weight are measured
 * first, each offered the room left after earlier ones; then the weighted children split what
 * remains of the target in proportion to their weights. The placeables array is filled in place
 * and may arrive partly filled, and childrenMainAxisSize records each child's main size. The
 * totals decide the layout's two sizes, and placeHelper builds the result from the placeables and
 * the computed positions.
 */
fun RowColumnPolicy.measureWeightedChildren(
    mainAxisMin: Int,
    crossAxisMin: Int,
    mainAxisMax: Int,
    crossAxisMax: Int,
    arrangementSpacingPx: Int,
    measureScope: MeasureScope,
    measurables: List<Measurable>,
    placeables: Array<Placeable?>,
    measurablesCount: Int
): MeasureResult {
    // Widened once for the weighted-space arithmetic; the gap after each child still uses the Int
    // value.
    val arrangementSpacing = arrangementSpacingPx.toLong()
    // Main-axis size of each child by index, used to compute the positions at the end.
    val childrenMainAxisSize = IntArray(measurablesCount)
    // Sum of the positive weights. It serves as a divisor only in the weighted branch, where at
    // least one weight is above 0, so it is never 0 there.
    var totalWeight = 0f
    var weightChildrenCount = 0
    // Main-axis space taken by the non-weighted children, each counted with the gap that followed
    // it.
    var fixedSpace = 0
    // The gap after the latest fixed child, kept so it can be taken back when no weighted child
    // follows.
    var lastAddedArrangementSpacing = 0
    // Largest cross-axis size measured so far.
    var crossAxisSpace = 0

    // 1. measure non-weighted children and sum up their main axis sizes
    for (index in 0 until measurablesCount) {
        val measurable = measurables[index]
        // Only a weight above 0 makes a child weighted; children with zero or negative weights are
        // measured in this first pass as fixed children.
        val weight = WeightInfo.weight(WeightInfo.parentData(measurable))

        if (weight > 0.0f) {
            totalWeight += weight
            weightChildrenCount++
        } else {
            // Room left for this child; once earlier children overflow the max, it turns negative
            // and the child is offered 0.
            val remainingMainAxis = mainAxisMax - fixedSpace

            // Slots already filled in placeables are reused instead of being measured again.
            val placeable = placeables[index] ?: measurable.measure(
                createConstraints(
                    false,
                    0,
                    if (mainAxisMax == Int.MAX_VALUE) {
                        // With an unbounded main axis, the child is offered unbounded room rather
                        // than Int.MAX_VALUE minus the space already used.
                        Int.MAX_VALUE
                    } else if (remainingMainAxis >= 0) {
                        remainingMainAxis
                    } else {
                        0
                    },
                    crossAxisMax
                )
            )

            val childMainAxisSize = mainAxisSize(placeable)
            val childCrossAxisSize = crossAxisSize(placeable)
            childrenMainAxisSize[index] = childMainAxisSize

            // Example: with max 100, 70 already used, a 25 px child and spacing 8, this is 5, so
            // the gap after the child is capped at 5.
            val arrangementSpace = remainingMainAxis - childMainAxisSize
            // The gap after a child is capped by what is left of the max, and it is 0 once the
            // children already exceed the max.
            lastAddedArrangementSpacing = minOf(
                arrangementSpacingPx,
                if (arrangementSpace < 0) 0 else arrangementSpace
            )

            // Example: with spacing 8 and max 200, a 50 px child makes fixedSpace 58, and a
            // following 60 px child makes it 126.
            fixedSpace += childMainAxisSize + lastAddedArrangementSpacing
            // find the max cross axis size
            crossAxisSpace = maxOf(crossAxisSpace, childCrossAxisSize)
            // Stored so the weighted pass skips this slot and placeHelper receives it.
            placeables[index] = placeable
        }
    }

    val weightedSpace: Int
    if (weightChildrenCount == 0) {
        // Spacing belongs only between children, so the gap added after the last fixed child is
        // taken back. With weighted children that gap stays: fixed children supply one gap each
        // and weighted ones add weightChildrenCount - 1, which makes n - 1 gaps in all.
        fixedSpace -= lastAddedArrangementSpacing
        weightedSpace = 0
    } else {
        // 2. measure weighted children
        val targetSpace = if (mainAxisMax != Int.MAX_VALUE) mainAxisMax else mainAxisMin
        // Long arithmetic keeps spacing times count from overflowing Int.
        val arrangementSpacingTotal = arrangementSpacing * (weightChildrenCount - 1)
        // Example: max 300, fixedSpace 100, two weight-1 children and spacing 20 leave 300 - 100 -
        // 20 = 180.
        var remainingToTarget = targetSpace - fixedSpace - arrangementSpacingTotal
        if (remainingToTarget < 0L) {
            // Floored at 0 so weighted children get no negative space when fixed children already
            // fill the target.
            remainingToTarget = 0L
        }

        // A Float share per unit of weight; in the example, 180 / 2 gives 90 for each child.
        val weightUnitSpace = remainingToTarget / totalWeight

        // Rounding leftover that is handed out one unit per weighted child below
        var remainder = remainingToTarget
        // After this loop, remainder is the target minus the sum of every child's rounded share.
        for (index in 0 until measurablesCount) {
            // Children of weight 0 take nothing off the remainder.
            val itemWeight = WeightInfo.weight(WeightInfo.parentData(measurables[index]))
            val weightedSize = weightUnitSpace * itemWeight
            try {
                remainder -= Math.round(weightedSize)
            } catch (e: IllegalArgumentException) {
                // The rethrown exception puts every input of this computation into its message and
                // keeps the original exception as its cause.
                throw IllegalArgumentException(
                    "This log indicates a hard-to-reproduce Compose issue, modified with additional debugging details. Please help us by adding your experiences to the bug link provided. Thank you for helping us improve Compose. https://issuetracker.google.com/issues/297974033 mainAxisMax $mainAxisMax" +
                            "mainAxisMin $mainAxisMin" +
                            "targetSpace $targetSpace" +
                            "arrangementSpacingPx $arrangementSpacing" +
                            "weightChildrenCount $weightChildrenCount" +
                            "fixedSpace $fixedSpace" +
                            "arrangementSpacingTotal $arrangementSpacingTotal" +
                            "remainingToTarget $remainingToTarget" +
                            "totalWeight $totalWeight" +
                            "weightUnitSpace $weightUnitSpace" +
                            "itemWeight $itemWeight" +
                            "weightedSize $weightedSize"
                ).initCause(e)
            }
        }

        // Sum of the sizes the weighted children actually measured, which can be less than their
        // shares when fill is off.
        var weightedChildrenSpace = 0
        for (index in 0 until measurablesCount) {
            // Only empty slots are measured; a weighted child whose slot arrived filled keeps that
            // placeable.
            if (placeables[index] == null) {
                val measurable = measurables[index]
                val parentData = WeightInfo.parentData(measurable)
                val weight = WeightInfo.weight(parentData)

                // The first pass fills every slot whose weight is not positive, so an empty slot
                // here must belong to a weighted child.
                if (!(weight > 0f)) {
                    throw IllegalStateException("All weights <= 0 should have placeables")
                }

                // The rounding leftover is handed out one unit at a time in child order, and it
                // can be negative when rounding up overshot. With 100 px over three weight-1
                // children, each gets 33.33, rounded to 33, leftover 1, so sizes are 34, 33, 33.
                // With 11 px each rounds to 4, leftover -1, giving 3, 4, 4.
                val remainderUnit = remainder.sign
                remainder -= remainderUnit

                val weightedSize = weightUnitSpace * weight
                // The rounded share plus the one-unit correction, floored at 0.
                val childMainAxisSize = maxOf(0, Math.round(weightedSize) + remainderUnit)

                val childConstraints = try {
                    val fill = parentData?.fill ?: true
                    // With fill, the default when parentData is null, the minimum equals the share
                    // so the child takes exactly that size. Int.MAX_VALUE is excluded because a
                    // constraint minimum cannot be infinite.
                    val childMainAxisMin = if (fill && childMainAxisSize != Int.MAX_VALUE) {
                        childMainAxisSize
                    } else 0

                    createConstraints(true, childMainAxisMin, childMainAxisSize, crossAxisMax)
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException(
                        "This log indicates a hard-to-reproduce Compose issue, modified with additional debugging details. Please help us by adding your experiences to the bug link provided. Thank you for helping us improve Compose. https://issuetracker.google.com/issues/300280216 mainAxisMax $mainAxisMax" +
                                "mainAxisMin $mainAxisMin" +
                                "targetSpace $targetSpace" +
                                "arrangementSpacingPx $arrangementSpacing" +
                                "weightChildrenCount $weightChildrenCount" +
                                "fixedSpace $fixedSpace" +
                                "arrangementSpacingTotal $arrangementSpacingTotal" +
                                "remainingToTarget $remainingToTarget" +
                                "totalWeight $totalWeight" +
                                "weightUnitSpace $weightUnitSpace" +
                                "weight $weight" +
                                "weightedSize $weightedSize" +
                                "crossAxisDesiredSize null" +
                                "remainderUnit $remainderUnit" +
                                "childMainAxisSize $childMainAxisSize"
                    ).initCause(e)
                }

                // Without fill the minimum was 0, so the child may measure smaller than its share.
                val placeable = measurable.measure(childConstraints)
                val weightedMainAxisSize = mainAxisSize(placeable)
                val childCrossAxisSize = crossAxisSize(placeable)

                childrenMainAxisSize[index] = weightedMainAxisSize
                weightedChildrenSpace += weightedMainAxisSize
                crossAxisSpace = maxOf(crossAxisSpace, childCrossAxisSize)

                placeables[index] = placeable
            }
        }

        // Clamped so that fixed plus weighted space stays within mainAxisMax.
        weightedSpace = (weightedChildrenSpace + arrangementSpacingTotal)
            .toInt()
            .coerceIn(0, mainAxisMax - fixedSpace)
    }

    // In the example, weightedSpace is 180 + 20 = 200, inside the allowed 0 to 200, so the main
    // size is 300. A negative total becomes 0 before mainAxisMin raises it.
    val mainAxisLayoutSize: Int =
        (fixedSpace + weightedSpace).let { size ->
            if (size >= 0) size else 0
        }.coerceAtLeast(mainAxisMin)

    // Never below crossAxisMin and never below 0.
    val crossAxisLayoutSize = maxOf(crossAxisSpace, maxOf(crossAxisMin, 0))

    // Position elements
    val mainAxisPositions = IntArray(measurablesCount) { 0 }

    // The zeroed positions array is passed in, with the per-child sizes and the final main size,
    // to receive each child's offset.
    populateMainAxisPositions(
        mainAxisLayoutSize,
        childrenMainAxisSize,
        mainAxisPositions,
        measureScope
    )

    // By now every slot below measurablesCount holds a placeable, since the two passes fill all
    // the empty ones.
    return placeHelper(
        placeables,
        measureScope,
        mainAxisPositions,
        mainAxisLayoutSize,
        crossAxisLayoutSize
    )
}

/**
 * A KClassRef yields its class directly; a descriptor of any other kind yields null.
 */
fun kClassOf(descriptor: SerialDescriptor): KClass<*>? = when (descriptor) {
    is KClassRef -> descriptor.kClass
    is KTypeProjectionRef -> {
        // Projections are unwrapped recursively until a KClassRef or another kind of descriptor is
        // reached.
        descriptor.original.let { type -> kClassOf(type) }
    }
    else -> null
}

// Constant-time helpers: each comparison yields 1 when it holds and 0 otherwise
inline fun select(mask: Int, a: Int, b: Int): Int {
    // The mask must be 0 or 1. With 1, mask - 1 is 0 and a is returned; with 0, mask - 1 is all
    // ones and the xor yields b. Neither case takes a branch.
    return a xor ((b xor a) and (mask - 1))
}

/**
 * Gives 1 when this is less than other and 0 otherwise; for example, 3 isLessThan 5 gives 1.
 */
inline infix fun Int.isLessThan(other: Int): Int {
    // The subtraction is done in Long, so it cannot overflow and the sign bit is exactly "this <
    // other". For example, Int.MIN_VALUE isLessThan 1 gives 1, where an Int subtraction would wrap
    // to a positive value.
    return ((this.toLong() - other) ushr 63).toInt()
}

/**
 * The same trick with the operands swapped: other - this is negative exactly when this is greater,
 * so 26 isGreaterThan 25 gives 1 and 25 isGreaterThan 25 gives 0.
 */
inline infix fun Int.isGreaterThan(other: Int): Int {
    return ((other.toLong() - this) ushr 63).toInt()
}

inline infix fun Int.isEqual(other: Int): Int {
    // For equal values x is 0, so x.inv() and x - 1 are both -1 and the result is 1. For 62 and
    // 63, x is 1 and x - 1 is 0, so the result is 0.
    val x = this.xor(other)
    // Only x == 0 has the top bit set in both x.inv() and x - 1. On an Int the shift count is
    // taken mod 32, so ushr 63 acts as ushr 31 and leaves 0 or 1.
    return (x.inv() and (x - 1)) ushr 63
}

fun Int.toBase64UrlChar(): Byte {
    // Maps 0..63 onto the base64url alphabet. 0..25 become 'A'..'Z', 26..51 become 'a'..'z' via
    // +71, 52..61 become '0'..'9' via -4, 62 becomes '-' and 63 becomes '_'. At most one range
    // mask is 1, so or-ing the terms keeps a single value. For example, 30 gives 101 ('e'), and
    // values above 63 give 0.
    var result = select(isLessThan(26), this + 65, 0)
    // Each range test ands two 0-or-1 masks, so only values strictly inside the bounds get 1.
    result = result or (select(isGreaterThan(25) and isLessThan(52), this + 71, 0))
    result = result or (select(isGreaterThan(51) and isLessThan(62), this - 4, 0))
    // 62 and 63 are single values, so equality masks pick them out.
    result = result or (select(this isEqual 62, 45, 0))
    result = result or (select(this isEqual 63, 95, 0))

    // Every mapped value fits in a byte; the largest, 'z' from 51 + 71, is 122.
    return result.toByte()
}
