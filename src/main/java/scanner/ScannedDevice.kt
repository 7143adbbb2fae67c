/*
 * Wraps a BLE scan record and reads fixed offsets of its raw advertisement bytes to expose battery
 * level, an id, whether it is a lock and its locked state, while equality and hashing depend on
 * those bytes alone.
 */
package scanner

import android.bluetooth.le.ScanRecord
import android.os.ParcelUuid
import java.util.UUID

/**
 * Represents device scanned to provide additional properties e.g lock status
 */
class ScannedDevice(record: ScanRecord) {
    val broadcastBytes: ByteArray = record.bytes
    val serviceUuids = record.serviceUuids ?: emptyList()

    /**
     * A signed byte divided by 100, so 85 gives 0.85 and bytes above 127 read as negative.
     */
    val batteryLevel
        get() = broadcastBytes[14].toDouble() / 100

    /**
     * Bytes 5 through 12 inclusive, eight bytes as two lowercase hex digits each, giving 16
     * characters; a byte of -1 formats as "ff".
     */
    val deviceId: String
        get() = broadcastBytes.slice(IntRange(5, 12))
            .joinToString(separator = "", prefix = "", postfix = "") { "%02x".format(it) }


    /**
     * A device is a lock if the scan record has the service uuid and bytes 5 and 6 are 1 and 3
     */
    val isLockDevice: Boolean
        get() = (null != serviceUuids.find { it == SERVICE_UUID }) &&
                (broadcastBytes.size > 15) &&
                (1 == broadcastBytes[5].toInt() && 3 == broadcastBytes[6].toInt())

    val isLocked: Boolean
        get() = 1 == broadcastBytes[15].toInt()


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScannedDevice

        // Service UUIDs are not compared, matching hashCode, which uses only the bytes.
        if (!broadcastBytes.contentEquals(other.broadcastBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        return broadcastBytes.contentHashCode()
    }

    override fun toString(): String {
        return "ScannedDevice(broadcastBytes=" + broadcastBytes.contentToString() + ", serviceUuids=" + serviceUuids + ")"
    }

    companion object {
        val SERVICE_UUID = ParcelUuid(UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"))
    }
}
