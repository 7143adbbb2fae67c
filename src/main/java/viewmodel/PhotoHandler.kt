/*
 * Compresses a photo URI into the cache directory under a name stamped with the current
 * milliseconds, then starts the upload; a null file from the compressor returns false before any
 * upload is started.
 */
package viewmodel

import android.content.Context
import android.net.Uri
import app.viewmodel.ImageCompressor
import app.viewmodel.UploadPhotoViewModel

/**
 * Shrinks a taken or picked photo into the cache folder and uploads it through [viewModel], whose
 * results tell how the upload went.
 */
class PhotoHandler(private val context: Context, private val viewModel: UploadPhotoViewModel) {

    /** False when the photo could not be read or saved, so nothing was uploaded. */
    fun uploadPhoto(uri: Uri): Boolean {
        val file = ImageCompressor().resizePhoto(
            context.contentResolver, context.cacheDir, "upload_${System.currentTimeMillis()}", uri, 80
        ) ?: return false
        viewModel.uploadFile(file)
        return true
    }
}
