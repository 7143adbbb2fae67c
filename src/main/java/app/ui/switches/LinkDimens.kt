package app.ui.switches

import shape.RoundedShapes

/**
 * Each shape is created once, when LinkDimens is first accessed, and shared by every caller.
 */
object LinkDimens {
    @JvmField val linkSpacingSmall = RoundedShapes.of(4)
    @JvmField val linkSpacingMedium = RoundedShapes.of(12)
    @JvmField val linkSpacingLarge = RoundedShapes.of(14)
}
