/*
 * Binds a host, layout and properties to mutable anchor, offset, delay and attachment state.
 * focusShape is read once at construction.
 */
package spotlight

import app.camera.quirks.SpotlightHost
import app.camera.quirks.SpotlightLayout

class SpotlightState(
   val host: SpotlightHost,
   val layout: SpotlightLayout,
   val properties: SpotlightProperties
) {

   var isAttached = false
   var anchorX = 0
   var anchorY = 0
   val focusShape = properties.focusShape
   var offsetX = 0
   var offsetY = 0
   var delayMillis = 0
}
