/*
 * Builds the two fixed SwitchStyle values used by SwitchDefaults.Switch, one for the unchecked
 * state and one for the checked state, from SwitchSpec constants. Both share track inner padding,
 * track height and width, outline width, thumb inner padding and thumb content gap. They differ in
 * colors, thumb size, icon size, text style, text color and content direction. Their
 * materialColors come from l0_2.d for unchecked and l0_2.c for checked; each call passes
 * baseColor, that state's scheme values with the accent given twice, two zero longs and 3658.
 */
package app.ui.switches

import Je.m0_2
import K0.l0_2

object SwitchStyles {

    /**
     * The LocalSwitchStyle provider lambda returns this value, and Switch picks it when the
     * resolved flag is false.
     */
    val uncheckedStyle: SwitchStyle =
        SwitchStyle(
            trackColor = SwitchSpec.trackColorUnchecked,
            thumbColor = SwitchSpec.thumbColorUnchecked,
            thumbIconColor = SwitchSpec.thumbIconColorUnchecked,
            trackInnerPadding = SwitchSpec.trackInnerPadding,
            trackHeight = SwitchSpec.trackHeight,
            trackWidth = SwitchSpec.trackWidth,
            trackOutlineWidth = SwitchSpec.trackOutlineWidth,
            trackOutlineColor = SwitchSpec.trackOutlineColorUnchecked,
            thumbInnerPadding = SwitchSpec.thumbInnerPadding,
            thumbSize = SwitchSpec.thumbSizeUnchecked,
            materialColors = l0_2.d(
                SwitchSpec.baseColor,
                SwitchSpec.schemeVariantUnchecked,
                SwitchSpec.schemeAccentUnchecked,
                SwitchSpec.schemeAccentUnchecked,
                0L,
                SwitchSpec.schemeSurfaceUnchecked,
                SwitchSpec.schemeHighlightUnchecked,
                0L,
                3658
            ),
            thumbIconSize = SwitchSpec.thumbIconSizeUnchecked,
            thumbContentGap = SwitchSpec.thumbContentGap,
            textStyle = SwitchSpec.textStyleUnchecked,
            textColor = SwitchSpec.textColorUnchecked,
            contentDirection = m0_2(SwitchSpec.baseColor, SwitchSpec.contentDirectionUnchecked),
        )

    /**
     * Switch selects this style when the resolved checked flag is true.
     */
    val checkedStyle: SwitchStyle =
        SwitchStyle(
            trackColor = SwitchSpec.trackColorChecked,
            thumbColor = SwitchSpec.thumbColorChecked,
            thumbIconColor = SwitchSpec.thumbIconColorChecked,
            trackInnerPadding = SwitchSpec.trackInnerPadding,
            trackHeight = SwitchSpec.trackHeight,
            trackWidth = SwitchSpec.trackWidth,
            trackOutlineWidth = SwitchSpec.trackOutlineWidth,
            trackOutlineColor = SwitchSpec.trackOutlineColorChecked,
            thumbInnerPadding = SwitchSpec.thumbInnerPadding,
            thumbSize = SwitchSpec.thumbSizeChecked,
            materialColors = l0_2.c(
                SwitchSpec.baseColor,
                SwitchSpec.schemeVariantChecked,
                SwitchSpec.schemeAccentChecked,
                SwitchSpec.schemeAccentChecked,
                0L,
                SwitchSpec.schemeSurfaceChecked,
                SwitchSpec.schemeHighlightChecked,
                0L,
                3658
            ),
            thumbIconSize = SwitchSpec.thumbIconSizeChecked,
            thumbContentGap = SwitchSpec.thumbContentGap,
            textStyle = SwitchSpec.textStyleChecked,
            textColor = SwitchSpec.textColorChecked,
            contentDirection = m0_2(SwitchSpec.baseColor, SwitchSpec.contentDirectionChecked),
        )
}
