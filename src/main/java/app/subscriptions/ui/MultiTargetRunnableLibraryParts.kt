// Not compiled (kept out of sources.list): the branches of MultiTargetRunnable.run() for kinds 1, 2
// and any other kind, moved here unchanged. They are library internals merged into the class by the
// minifier (Compose's text input command processing, a Realm proxy's task, a Fragment's postponed
// transition), and nothing in the app builds a MultiTargetRunnable of those kinds.
package app.subscriptions.ui

import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.runtime.UserMessageRealmProxy
import textinput.InputController

      1 -> {
        val b = target as InputController
        b.pendingRunnable = null
        // Both flags start null, meaning no command decided them, and a null flag leads to no
        // action after the loop.
        var shouldRestart: Boolean? = null
        var showKeyboard: Boolean? = null
        val r = b.commands
        val n = r.size
        // The loop is entered only when n is above zero, so an empty queue reads no element and
        // changes no flag.
        if (n > 0) {
          val array = r.items
          var i = 0
          do {
            // An ordinal outside 0 to 3 matches no branch and leaves the flags unchanged.
            val element = array[i] as InputController.Action
            // 0 and 1 set both flags; 2 and 3 only change the keyboard while input isn't stopped
            when (element.ordinal) {
              0 -> {
                shouldRestart = true
                showKeyboard = true
              }
              1 -> {
                shouldRestart = false
                showKeyboard = false
              }
              // For example, [1, 2] sets both flags false and then skips 2, so the keyboard is
              // hidden and input restarted; [2] alone leaves shouldRestart null and sets
              // showKeyboard from whether the action is ShowKeyboard.
              2, 3 -> {
                if (shouldRestart != false) {
                  showKeyboard = element === InputController.Action.ShowKeyboard
                }
              }
            }
          } while (++i < n)
        }
        // Commands are cleared before acting, so a command queued during the restart or show lands
        // in the next batch.
        r.reset()
        val inputState = b.inputState
        // Restart before showing, so a reopened keyboard attaches to the fresh input connection.
        if (shouldRestart == true) {
          (inputState.inputMethodManager.value as InputMethodManager).restartInput(inputState.view)
        }
        // A null showKeyboard leaves the keyboard as it is.
        if (showKeyboard != null) {
          if (showKeyboard) {
            inputState.keyboardController.delegate.show()
          } else { inputState.keyboardController.delegate.hide() }
        }
        // When the last stop command won, the keyboard is hidden first and input restarted
        // afterwards.
        if (shouldRestart == false) {
          (inputState.inputMethodManager.value as InputMethodManager).restartInput(inputState.view)
        }
      }
      2 -> {
        // Kind 2 only calls perform on the proxy; a target of another type throws
        // ClassCastException.
        val m = target as UserMessageRealmProxy
        m.perform()
      }
      else -> {
        // Any kind other than 0, 1 or 2 lands here, so target must then be a Fragment.
        val fragment = target as Fragment
        val l = fragment.d0
        val d = fragment.d
        l.f.b(d)
        fragment.d = null
      }
