/*
 * Each click passes a fixed, comma-separated list of language tags, most preferred first, to the
 * static setAppLanguage; the tapped view plays no part.
 */
package listeners

import android.view.View
import com.miroza.android.language.LanguageActivity

// The language buttons of LanguageActivity: a tap makes that language the app's own locale at
// once. Other languages than English keep English as the fallback, as the migrated setting does.

class EnglishClickListener : View.OnClickListener {
    /**
     * English needs no fallback, so its list holds a single tag.
     */
    override fun onClick(view: View) = LanguageActivity.setAppLanguage("en")
}

class MaoriClickListener : View.OnClickListener {
    override fun onClick(view: View) = LanguageActivity.setAppLanguage("mi,en")
}

class FrenchClickListener(val activity: LanguageActivity) : View.OnClickListener {
    override fun onClick(view: View) = LanguageActivity.setAppLanguage("fr,en")
}

class SpanishClickListener : View.OnClickListener {
    override fun onClick(view: View) = LanguageActivity.setAppLanguage("es,en")
}

class SamoanClickListener : View.OnClickListener {
    override fun onClick(view: View) = LanguageActivity.setAppLanguage("sm,en")
}

class HindiClickListener : View.OnClickListener {
    override fun onClick(view: View) = LanguageActivity.setAppLanguage("hi,en")
}

class ChineseClickListener : View.OnClickListener {
    override fun onClick(view: View) = LanguageActivity.setAppLanguage("zh,en")
}
