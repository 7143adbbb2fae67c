package app.parking

/**
 * Listener for when the scan starts and stops.
 */
interface ScanListener
{
    // Both callbacks bracket a single scan.
    fun onScanStarted()
    fun onScanStopped()
}
