/*
 * Gathers fixed color values for link-styled UI and a composable entry point that themes its
 * content. ShowLinkContent opens a keyed group and either skips it or builds a themed palette. The
 * palette starts from the light or dark set, chosen by the system dark-mode setting, and has its
 * Material colors swapped for ones carrying linkGreen. That palette, the dimensions and the
 * typography are then provided around the content. After closing the group, it attaches an update
 * callback to the scope that comes back.
 */
package app.ui.switches

import composable.ComposableLambda
import composable.ComposableLambdas
import graphics.ColorValue
import material.MaterialColors
import palette.DateFormatHelper
import runtime.Composer
import system.SystemTheme
import theme.Dimens
import theme.LinkTheme
import theme.ThemeColors
import theme.ThemeProvider

object SwitchSpec {
    @JvmField val linkBlue = DateFormatHelper.colorOf(4278244975L)
    @JvmField val linkNavy = DateFormatHelper.colorOf(4278231893L)
    @JvmField val linkGreen = DateFormatHelper.colorOf(4278560895L)
    @JvmField val linkTeal = DateFormatHelper.colorOf(4278263311L)
    @JvmField val linkPink = DateFormatHelper.colorOf(4294913868L)
    @JvmField val linkShadow = DateFormatHelper.colorOfArgb(788432801)
    @JvmField val linkSurface = ColorValue.base
    @JvmField val linkLightGray = DateFormatHelper.colorOf(4292929259L)
    @JvmField val linkSilver = DateFormatHelper.colorOf(4293915380L)

    @JvmField val linkCobalt = DateFormatHelper.colorOf(4281348413L)
    @JvmField val linkSlate = DateFormatHelper.colorOf(4285166467L)
    @JvmField val linkStone = DateFormatHelper.colorOf(4288916666L)
    /**
     * linkDefaultSurface, linkBorder and linkDivider all resolve to ColorValue.base through this
     * chain, so they share one value.
     */
    @JvmField val linkDefaultSurface = linkSurface
    @JvmField val linkPaleRed = DateFormatHelper.colorOf(4294375674L)
    @JvmField val linkSteel = DateFormatHelper.colorOf(4280105284L)
    @JvmField val linkPaleShade = DateFormatHelper.colorOfArgb(520758088)
    @JvmField val linkSteelBlue = DateFormatHelper.colorOf(4280105284L)
    @JvmField val linkSkyBlue = DateFormatHelper.colorOf(4281348413L)
    @JvmField val linkSteelGray = DateFormatHelper.colorOf(4280105284L)
    @JvmField val linkLavender = DateFormatHelper.colorOf(4293652209L)
    @JvmField val linkMint = DateFormatHelper.colorOfArgb(779383936)
    @JvmField val linkAmber = DateFormatHelper.colorOfArgb(1551399040)
    @JvmField val linkCream = DateFormatHelper.colorOfArgb(863533184)
    @JvmField val linkBorder = linkDefaultSurface
    @JvmField val linkPurple = DateFormatHelper.colorOf(2582375413L)
    @JvmField val linkCoral = DateFormatHelper.colorOfArgb(1644167167)
    @JvmField val linkIndigo = DateFormatHelper.colorOf(4281216558L)
    @JvmField val linkOverlay = DateFormatHelper.colorOfArgb(863533184)
    @JvmField val linkPurpleLight = DateFormatHelper.colorOf(2582375413L)
    @JvmField val linkDivider = linkBorder
    /**
     * linkPrimary and linkAccent are aliases holding the same values as linkBlue and linkGreen.
     */
    @JvmField val linkPrimary = linkBlue
    @JvmField val linkAccent = linkGreen
    @JvmField val linkBadge = DateFormatHelper.colorOfArgb(1644167167)

    @JvmStatic
    fun ShowLinkContent(content: ComposableLambda, composer: Composer, i: Int) {
        // The composer returned by startGroup is used for every later call, and the endGroup below
        // closes this group whichever branch runs.
        val restartComposer = composer.startGroup(1582140003)
        // The body is skipped only when the low two bits of i equal 2, as with i = 2 or i = 6, and
        // the composer reports skipping; i = 0 or i = 3 always runs the body.
        if ((i and 3) == 2 && restartComposer.isSkipping()) {
            restartComposer.skipToGroupEnd()
        } else {
            // Palette follows the system dark mode
            val colors = if (SystemTheme.isDark(restartComposer)) LinkTheme.darkColors else LinkTheme.lightColors
            // The chosen palette is copied with its Material colors replaced by a copy that
            // includes linkGreen.
            val themedColors = ThemeColors.copy(
                colors, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                MaterialColors.copy(colors.materialColors, linkGreen, 8190), 255
            )
            val cornerRadius = LinkTheme.dimens.cornerRadius
            ThemeProvider.provide(
                themedColors,
                Dimens(9.0f, cornerRadius),
                LinkTheme.typography,
                ComposableLambdas.remember(2018255121, ContentWrapper(content, 0), restartComposer),
                restartComposer,
                3072,
                0,
            )
        }
        // endGroup may return no scope, so the update callback is attached only when one exists.
        val scope = restartComposer.endGroup()
        if (scope != null) {
            scope.update = InteractorUpdater(content, i, 0)
        }
    }
}
