/*
 * Declares a ViewModel with no state or methods of its own.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class PhotoRemoverViewModel: ViewModel()
