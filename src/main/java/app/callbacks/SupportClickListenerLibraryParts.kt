// Not compiled (kept out of sources.list): the branch of SupportClickListener.onClick() for
// disposeId 3, moved here unchanged. It is the clear button of a library search field (known only
// by its shape: an input and an onCleared callback; no class in the tree or on the class path
// matches), merged into the class by the minifier. Nothing in the build builds a
// SupportClickListener with 3.
package app.callbacks

import app.search.SearchField

            3 -> {
                val fragment = target as SearchField
                // input is read once into a local, so the null check and the clear act on the same
                // object.
                val input = fragment.input
                // onCleared is called only when the input exists, so callbacks match a real clear.
                if (input != null) {
                    // text may be null, in which case nothing is cleared, yet onCleared still runs
                    // because only input is checked.
                    input.text?.clear()
                    fragment.onCleared()
                }
            }

