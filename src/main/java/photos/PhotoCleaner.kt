/*
 * Deletes only the folder's direct entries; File.delete fails on a subfolder that is not empty,
 * which then makes removePhotos return false.
 */
package photos

import android.content.Context
import java.io.File

/**
 * Deletes the end-ride photos kept in the app's "ride-end" files folder once they are uploaded.
 */
object PhotoCleaner {

    const val PHOTO_FOLDER = "ride-end"

    /** True when no photo is left afterwards, also when there was none or no folder. */
    @JvmStatic
    fun removePhotos(context: Context): Boolean {
        val folder: File = context.getExternalFilesDir(PHOTO_FOLDER) ?: return true
        folder.listFiles()?.forEach { it.delete() }
        // Listing again shows what was really removed, since the results of delete are not
        // checked.
        return folder.listFiles().isNullOrEmpty()
    }
}
