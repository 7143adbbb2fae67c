/*
 * Returns the BCP 47 tag of the first app locale set through AppCompat, or of the default locale
 * when none is set.
 */
package app.viewmodel

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

object LocaleUtils {
    fun getCurrentLanguageTag(): String {
        val awResources = AppCompatDelegate.getApplicationLocales()
        val defaultLocale = Locale.getDefault()
        return if (awResources.size() > 0) {
            awResources
                .get(0)
                ?.toLanguageTag() ?: defaultLocale.toLanguageTag()
        } else {
            defaultLocale.toLanguageTag()
        }
    }

}
