/*
 * Holds a spotlight's configuration: title, focus sizing factors, colors, title styling, focus
 * shape, focus animation settings and an optional RecorderCallback as the focused view. Custom
 * hashCode and toString mirror a wider property set whose extra entries are fixed. Those entries
 * appear as extra powers of 31 in the hash and as literal values in the text.
 */
package spotlight

import focus.FocusShape
import training.recording.RecorderCallback

/**
 * Every constructor value, including the mutable vars, feeds both the generated equals and
 * hashCode, so equal objects hash alike. Changing a var while the object is a hash key strands it.
 */
data class SpotlightProperties(
   var title: String? = null,

   var fancyId: String? = null,
   // Factor for the spotlight's focus radius, 1 by default.
   val focusCircleRadiusFactor: Double = 1.0,
   val focusRectSizeFactor: Double = 1.0,

   var backgroundColor: Int = 0,
   var titleGravity: Int = -1,
   var titleStyle: Int = 0,
   val titleSize: Int = -1,
   val titleSizeUnit: Int = -1,
   val roundRectRadius: Int = 20,
   val closeOnTouch: Boolean = true,
   val focusShape: FocusShape = FocusShape.CIRCLE,

   val animationDuration: Int = 400,

   // The max value for the focus circle's animation
   val focusAnimationMaxValue: Double = 20.0,

   // Step of the focus circle's animation.
   val focusAnimationStep: Double = 1.0,

   val focusAnimationEnabled: Boolean = true,

   var focusedView: RecorderCallback? = null,
   ) {

   // Hash and text follow the full property set, whose remaining entries are constant.
   override fun hashCode(): Int {
      // A null title or fancyId adds 0 instead of throwing.
      var result = (title?.hashCode() ?: 0) * 31
      result = (result + (fancyId?.hashCode() ?: 0)) * 31
      // Multiplying by 961 (31 squared) or 923521 (31 to the fourth) steps over constant zero
      // entries. For example, (r + bg) * 31 + 0, then * 31, equals (r + bg) * 961.
      result = ((((((((result + focusCircleRadiusFactor.hashCode()) * 31 + focusRectSizeFactor.hashCode()) * 31
            + backgroundColor) * 961 + titleGravity) * 31 + titleStyle) * 31 + titleSize) * 31
            + titleSizeUnit) * 923521 + roundRectRadius) * 31
      // A Boolean counts as 1 or 0. The 29791 multiplier (31 cubed) skips two constant false
      // entries.
      result = (result + (if (closeOnTouch) 1 else 0)) * 29791
      // Here 31 * 961 steps over the two constant entries between focusShape and
      // animationDuration.
      result = ((focusShape.hashCode() + result) * 31 * 961 + animationDuration) * 31
      // The large multipliers cover the constant entries around the animation step and the enabled
      // flag.
      result = (((result + focusAnimationMaxValue.hashCode()) * 31 + focusAnimationStep.hashCode()) * -1807454463
            + (if (focusAnimationEnabled) 1 else 0)) * 887503681
      // A null focusedView adds 0. The final * 31 stands for the trailing clickableView entry,
      // always null.
      return (result + (focusedView?.hashCode() ?: 0)) * 31
   }

   /**
    * Only constructor values are interpolated; every other entry is a fixed literal.
    */
   override fun toString(): String =
      "Properties(title=$title, fancyId=$fancyId, focusCircleRadiusFactor=$focusCircleRadiusFactor" +
         ", focusRectSizeFactor=$focusRectSizeFactor, backgroundColor=$backgroundColor, focusBorderColor=0" +
         ", titleGravity=$titleGravity, titleStyle=$titleStyle, titleSize=$titleSize, titleSizeUnit=$titleSizeUnit" +
         ", customViewRes=0, focusBorderSize=0, dashedLineInfo=null, roundRectRadius=$roundRectRadius" +
         ", closeOnTouch=$closeOnTouch, enableTouchOnFocusedView=false, fitSystemWindows=false" +
         ", focusShape=$focusShape, delay=0, autoPosText=false, animationDuration=$animationDuration" +
         ", focusAnimationMaxValue=$focusAnimationMaxValue, focusAnimationStep=$focusAnimationStep" +
         ", centerX=0, centerY=0, focusPositionX=0, focusPositionY=0, focusCircleRadius=0" +
         ", focusRectangleWidth=0, focusRectangleHeight=0, focusAnimationEnabled=$focusAnimationEnabled" +
         ", viewInflateListener=null, animationListener=null, fancyImageView=null, dismissListener=null" +
         ", queueListener=null, focusedView=$focusedView, clickableView=null)"
}
