/*
 * Turns a photo at a content URI into a scaled, upright JPEG in a given directory. resizePhoto
 * decodes the photo, reads its EXIF rotation from a second stream and scales it so the checked
 * side is at most 1080 pixels. It then hands the bitmap to saveBitmapAsJpeg, which rotates,
 * compresses and writes it. Each step returns null on the failures it catches and records those
 * errors to Crashlytics.
 */
package app.viewmodel

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ImageCompressor {


    val crashlytics = FirebaseCrashlytics.getInstance()

    fun resizePhoto(
        contentResolver: ContentResolver,
        dir: File,
        nameWithoutExtension: String,
        photoUri: Uri,
        quality: Int
    ): File? {

        var bitmap = try {

            // A FileNotFoundException on opening the URI, or a stream that does not decode,
            // returns null before any file is written.
            val inputStream1 = contentResolver.openInputStream(photoUri)
            val decoded = BitmapFactory.decodeStream(
                inputStream1
            )?: return null
            inputStream1?.close()

            decoded
        } catch (e: FileNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }

        // A second stream is opened because decoding consumed the first; when it cannot be opened,
        // rotation is 0.
        val inputStream2 = contentResolver.openInputStream(photoUri)

        val rotation: Int = inputStream2?.let { stream ->
                ExifInterface(stream).rotationDegrees
            } ?: 0
        inputStream2?.close()

        val photoWidth = bitmap.width
        val photoHeight = bitmap.height

        val newWidth: Int
        val newHeight: Int
            // Width is checked first: 4000×3000 becomes 1080×810 and 1000×2000 becomes 540×1080.
            // When both sides are at most 1080, both get -1, which skips scaling.
            if (photoWidth > 1080) {
                newWidth = 1080
                val sizingRatio: Float = 1080f / photoWidth
                newHeight = (photoHeight * sizingRatio).toInt()
            } else if (photoHeight > 1080) {
                newHeight = 1080
                val sizingRatio: Float = 1080f / photoHeight
                newWidth = (photoWidth * sizingRatio).toInt()
            } else {
                newHeight = -1
                newWidth = newHeight
            }

        if (newWidth > 0 && newHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        }

        val result = saveBitmapAsJpeg(dir, nameWithoutExtension, bitmap, rotation, quality)
        // The bitmap is recycled after saving, so callers receive only the file.
        bitmap.recycle()

        return result
    }

    fun saveBitmapAsJpeg(dir: File, nameWithoutExtension: String, bitmap: Bitmap, rotation: Int, quality: Int): File?{

        // The output is <name>-s.jpg in dir, and an existing file of that name is overwritten. A
        // failed createNewFile is only recorded, because the FileOutputStream below creates the
        // file itself.
        val scaledFileName = "$nameWithoutExtension-s.jpg"
        val scaledFile = File(dir, scaledFileName)

        if (!scaledFile.exists()) {

            try{
                scaledFile.createNewFile()
            } catch (e: IOException) {
                crashlytics.recordException(e)
            }

        }

        val bitmap = if (rotation != 0) {

            try{
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }catch (oom: OutOfMemoryError) {
                Log.e("bg-resizer", "Error rotating bitmap")
                crashlytics.log("Error rotating bitmap")
                crashlytics.recordException(oom)
                bitmap
            }

        } else bitmap

        return try {

            val fOut = FileOutputStream(scaledFile)

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut)

            fOut.flush()
            fOut.close()

            scaledFile

        }catch (e: Throwable) {
            Log.e("bg-resizer", "Error resizing bitmap")
            crashlytics.log("Error resizing bitmap")
            crashlytics.recordException(e)
            null
        }
    }
}
