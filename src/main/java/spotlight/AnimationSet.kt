package spotlight

data class AnimationSet(
   val enterAnimation: FadeInAnimation = FadeInAnimation(0f, 1f).apply {
      /**
       * fillAfter keeps alpha at 1 once the 400 ms fade ends, so the view stays shown.
       */
      fillAfter = true
      duration = 400
   },
   val exitAnimation: FadeOutAnimation = FadeOutAnimation(1f, 0f).apply {
      // Likewise holds alpha at 0, leaving the view hidden after exit.
      fillAfter = true
      duration = 400
   },
) {
   // Hash and text follow the full property set, whose other entries are always null.
   override fun hashCode(): Int = (enterAnimation.hashCode() * 31 + exitAnimation.hashCode()) * 31

   override fun toString(): String =
      "AndroidProperties(spannedTitle=null, mRoot=null, enterAnimation=$enterAnimation, exitAnimation=$exitAnimation, typeface=null)"
}
