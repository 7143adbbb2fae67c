// Stand-in for a ValraLix helmet lock, a Bluetooth LE device that can't be had here. It holds a
// helmet, advertises its state, and answers the frames a client writes to its GATT service as the
// lock does: a session token for "06 01", a release of the helmet for "05 01" with the right
// password and token, and a state report "05 08" when the helmet comes out or goes back in. A run
// wires it to Robolectric's Bluetooth shadows: scan results carry advertisement(), gattService()
// is offered for discovery, and each write is passed to onWrite, whose frames go back as
// notifications of the notify characteristic.
package lockdevice

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import java.security.SecureRandom
import java.util.UUID

class HelmetLockDevice(
    /** The lock's Bluetooth address, e.g. "AA:BB:CC:DD:EE:FF". */
    val address: String,
    /** Four bytes that tell this lock from others in its advertisement. */
    private val serial: ByteArray,
    var password: String = "000000",
    var locked: Boolean = true,
    /** Battery charge in percent. */
    var battery: Int = 85,
) {
    private var token: ByteArray? = null
    private val random = SecureRandom()

    /** Frames written by the client, oldest first. */
    val written = mutableListOf<ByteArray>()

    init {
        require(serial.size == 4) { "serial must have 4 bytes" }
    }

    /**
     * The raw scan record: the 16-bit service UUID FEE7, the flags, then the maker's data with
     * the serial, the battery (byte 14) and whether the helmet is locked in (byte 15).
     */
    fun advertisement(): ByteArray = byteArrayOf(
        0x03, 0x03, 0xE7.toByte(), 0xFE.toByte(),
        0x02, 0x01, 0x03,
        0x08, 0xFF.toByte(), serial[0], serial[1], serial[2], serial[3], 0x00,
        battery.coerceIn(0, 100).toByte(), if (locked) 1 else 0,
    )

    /** The lock's GATT service: a characteristic to write frames to and one that notifies. */
    fun gattService(): BluetoothGattService {
        val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(
            BluetoothGattCharacteristic(
                WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE
            )
        )
        val notify = BluetoothGattCharacteristic(
            NOTIFY_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ
        )
        notify.addDescriptor(
            BluetoothGattDescriptor(
                CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
            )
        )
        service.addCharacteristic(notify)
        return service
    }

    /** Answers one frame the client wrote; the returned frames are notified in order. */
    fun onWrite(frame: ByteArray): List<ByteArray> {
        written += frame.copyOf()
        if (frame.size < 2 || frame[1] != REQUEST) return listOf(error(ERROR_BAD_FRAME))
        return when (frame[0]) {
            CMD_TOKEN -> {
                val newToken = ByteArray(4).also { random.nextBytes(it) }
                token = newToken
                listOf(byteArrayOf(CMD_TOKEN, RESPONSE) + newToken + byteArrayOf(if (locked) 1 else 0))
            }
            CMD_UNLOCK -> unlock(frame)
            else -> listOf(error(ERROR_UNKNOWN_COMMAND))
        }
    }

    /** The rider puts the helmet back and the lock closes on it. */
    fun returnHelmet(): ByteArray {
        locked = true
        return stateReport()
    }

    /** The client disconnected: its session ends. */
    fun disconnect() {
        token = null
    }

    private fun unlock(frame: ByteArray): List<ByteArray> {
        val session = token ?: return listOf(error(ERROR_NO_SESSION))
        if (frame.size < 12) return listOf(error(ERROR_BAD_FRAME))
        val pin = String(frame.copyOfRange(2, 8), Charsets.US_ASCII)
        if (!frame.copyOfRange(8, 12).contentEquals(session)) return listOf(error(ERROR_NO_SESSION))
        if (pin != password.padStart(6, '0').takeLast(6)) return listOf(byteArrayOf(CMD_UNLOCK, RESPONSE, 1))
        locked = false
        return listOf(byteArrayOf(CMD_UNLOCK, RESPONSE, 0), stateReport())
    }

    private fun stateReport() = byteArrayOf(CMD_UNLOCK, STATE_REPORT, if (locked) 1 else 0)

    private fun error(code: Int) = byteArrayOf(CMD_ERROR, code.toByte())

    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb")
        val WRITE_UUID: UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb")
        val NOTIFY_UUID: UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb")
        val CLIENT_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        const val CMD_UNLOCK: Byte = 0x05
        const val CMD_TOKEN: Byte = 0x06
        const val CMD_ERROR: Byte = 0xff.toByte()
        const val REQUEST: Byte = 0x01
        const val RESPONSE: Byte = 0x02
        const val STATE_REPORT: Byte = 0x08

        const val ERROR_BAD_FRAME = 1
        const val ERROR_UNKNOWN_COMMAND = 2
        const val ERROR_NO_SESSION = 3
    }
}
