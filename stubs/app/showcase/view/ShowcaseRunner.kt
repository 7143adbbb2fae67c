// Stand-in for FancyShowCaseView's view and presenter (see app/showcase/ShowcaseConfig.kt): show()
// puts the hint's title over the activity's content, where a tap removes it, and records its
// showOnceId in the library's preferences so that it is not shown again.
package app.showcase.view

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.ViewGroup
import android.widget.TextView
import app.showcase.ShowcaseConfig
import app.showcase.ShowcaseOptions

class ShowcaseRunner(private val activity: Activity, config: ShowcaseConfig, @Suppress("UNUSED_PARAMETER") options: ShowcaseOptions) {
    val presenter = Presenter(config, Prefs(activity))

    fun show() {
        val config = presenter.config
        val id = config.showOnceId
        if (id != null) {
            if (presenter.prefs.preferences.getBoolean(id, false)) return
            presenter.prefs.preferences.edit().putBoolean(id, true).apply()
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // The hint is a plain full-screen TextView showing the title, and focusTarget and options
        // are never read, whereas FancyShowCaseView highlights the target view.
        val hint = TextView(activity)
        hint.text = config.title
        hint.setBackgroundColor(config.backgroundColor)
        hint.setOnClickListener { content.removeView(hint) }
        content.addView(hint, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    class Presenter(val config: ShowcaseConfig, val prefs: Prefs)

    class Prefs(context: Context) {
        val preferences: SharedPreferences = context.getSharedPreferences("showcase_view", Context.MODE_PRIVATE)
    }
}
