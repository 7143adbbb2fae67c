/*
 * Holds a download's byte count so far together with the total byte count it is measured against.
 */
package app.download

data class AppUpdateDownloadStatus(
    val bytesDownloaded: Int,
    val totalBytes: Int
)
