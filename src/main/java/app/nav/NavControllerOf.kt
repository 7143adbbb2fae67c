package app.nav

import android.view.View
import androidx.navigation.NavController
import java.lang.ref.WeakReference

/** Reads the nav controller a view carries in its nav_controller_view_tag, or null when none is set. */
internal val navControllerOf: (View) -> NavController? = { view ->
    when (val tag = view.getTag(androidx.navigation.R.id.nav_controller_view_tag)) {
        is WeakReference<*> -> tag.get() as NavController?
        else -> tag as? NavController
    }
}
