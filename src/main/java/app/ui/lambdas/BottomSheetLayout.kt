/*
 * Lays out a sheet with a fixed header surface above a vertically scrolling content column. The
 * header's elevation is derived from the content's scroll position and animated. The same
 * scrollState drives both the scrolling and the elevation, so a caller-supplied state keeps that
 * coupling.
 */
package app.ui.lambdas

import B1.m1_2
import Be.s1_2
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexElement
import z0.i0_2
import z0.l0_2
import z0.p0_2

@Composable
fun BottomSheetLayout(
    sheetContentState: @Composable () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
) {
    // Elevation of the sheet header follows the scroll position of the content.
    val elevation = remember { derivedStateOf(s1_2(scrollState, 1)) }
    // Animates elevation changes so the header does not jump as scrolling crosses the threshold.
    val animatedElevation = animateDpAsState(elevation.value)
    Column(
        modifier = modifier
    ) {
        Surface(
            modifier = ZIndexElement(),
            elevation = animatedElevation.value,
        ) {
            sheetContentState()
        }
        Column(
            modifier = androidx.compose.ui.c_2.a(Modifier, m1_2.a_5, l0_2(3)).verticalScroll(scrollState)
        ) {
            content()
            // The spacer follows the content inside the scrolled column, adding trailing room at
            // its end.
            Spacer(z0.v_2(i0_2.c().e, m1_2.a_5, p0_2.a))
        }
    }
}
