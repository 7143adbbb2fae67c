package app.strings

/** Names of the photo files the app writes before uploading them. */
object FileNameFormatter {
    /** [name] followed by [suffix], e.g. a file name and its extension. */
    @JvmStatic
    fun join(name: String, suffix: String): String = name + suffix

    /** A JPEG named after what it shows and when it was taken, e.g. "DAMAGED_20240131_142502.jpg". */
    @JvmStatic
    fun pictureFileName(subject: String, timeStamp: String): String = join("${subject}_$timeStamp", ".jpg")
}
