/*
 * Drives one helmet lock over BLE as a chain of steps queued on a RequestDispatcher.
 * startHandshake queues connecting, discovery and notification setup; unlockHelmet later queues
 * the token request and the unlock. Each GATT callback is posted to the main-thread handler and
 * becomes a reached event through reach, which updates lockEvents and passes the event to the
 * dispatcher, whose steps wait on it through requiredStates. Frames from the lock go to the
 * dispatcher's current step, except the lock's unasked state reports. The session token, the GATT
 * client and both characteristics exist only between a connection and close.
 */
package com.miroza.android.valralix

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ble.step.BleStep
import app.ble.step.WriteAuthStep
import app.ui3.BleLockEvent
import app.ui3.RequestDispatcher
import java.util.UUID

/**
 * Talks to one Bluetooth LE helmet lock at a time. The screens bind it, hand it the scanned
 * [device] and report FOUND / UNLOCK on [commandQueue]; it connects, turns on the lock's
 * notifications, asks for a session token and unlocks, and tells the screens what happened through
 * the LocalBroadcasts `com.miroza.android.valralix.{connected,disconnected,ready,locked,unlocked,
 * unlock_success,unlock_failed}`.
 *
 * Frames are written to [WRITE_UUID] and answered on [NOTIFY_UUID]:
 * token `06 01` → `06 02 t0 t1 t2 t3 state`; unlock `05 01 p0..p5 t0..t3` → `05 02 result`
 * (0 = released); the lock reports its state by itself as `05 08 state` (1 = helmet locked in);
 * a refused request is answered `ff code`.
 */
@SuppressLint("MissingPermission")
class BluetoothLeLockService : Service() {

    /**
     * Lets a client bound in the same process reach this service object directly. onBind always
     * hands out the single instance held in binder.
     */
    inner class LocalBinder : Binder() {
        val service: BluetoothLeLockService
            get() = this@BluetoothLeLockService
    }

    private val binder = LocalBinder()

    /**
     * Lazy, because a system service can't be fetched while the fields are being initialised,
     * before the service has its context.
     */
    val bluetoothManager: BluetoothManager by lazy {
        getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    /** GATT callbacks arrive on binder threads; all lock work is moved onto this handler. */
    val lockHandler = Handler(Looper.getMainLooper())

    /** True while the helmet is locked in, null until the lock has said. */
    val lockState = MutableLiveData<Boolean?>()

    /** Each state the connection reaches, in order. */
    val lockEvents = MutableLiveData<BleLockEvent>()

    /** Token of the current session, null until the lock has handed one out. */
    var lockSession: ByteArray? = null
        /**
         * Only handleAuthResponse sets a token; handleAuthError and close clear it, and UnlockStep
         * cannot run without one.
         */
        private set

    /**
     * ConnectStep connects to this device, and unlockHelmet checks the requested address against
     * it.
     */
    var device: BluetoothDevice? = null

    /**
     * Non-null from connectGatt until close. Callbacks that arrive from any other client object
     * are ignored.
     */
    var gatt: BluetoothGatt? = null
        private set

    /**
     * A fresh dispatcher is made on each handshake, so steps left over from an earlier connection
     * are dropped.
     */
    var commandQueue = RequestDispatcher()
        private set

    /**
     * Both are looked up in onServicesDiscovered. While they are null, write returns false and
     * NotifyStep fails.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null

    override fun onBind(intent: Intent): IBinder = binder

    /**
     * Unbinding releases the connection, so the lock stays connected only while a screen is bound.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        close()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        close()
        super.onDestroy()
    }

    /**
     * Queues connecting to [device], service discovery and turning on notifications, unless a
     * connection is already up or being set up. The connection starts once FOUND is reported.
     */
    fun startHandshake() {
        // gatt is set only once ConnectStep has run, so a second call before FOUND still replaces
        // the queue.
        if (gatt != null) return
        commandQueue = RequestDispatcher()
        // Queued in connection order. Each step requires the event the step before it produces:
        // FOUND, then CONNECTED, then SERVICES_DISCOVERED.
        commandQueue.pendingRequests.offer(ConnectStep())
        commandQueue.pendingRequests.offer(DiscoverStep())
        commandQueue.pendingRequests.offer(NotifyStep())
        commandQueue.processQueue()
    }

    /**
     * Unlocks the helmet whose address (without colons) is [address] with [password]: a session
     * token is fetched first, then the unlock is sent.
     */
    fun unlockHelmet(address: String?, password: String?) {
        // The address is compared without colons and is case-sensitive, e.g. device
        // AA:BB:CC:DD:EE:FF matches only "AABBCCDDEEFF". A mismatch, a null argument or no device
        // fails at once, without touching the queue.
        if (address == null || password == null || device?.address?.replace(":", "") != address) {
            broadcast(ACTION_UNLOCK_FAILED)
            return
        }
        // The token request goes first. Its answer arrives at handleAuthResponse or
        // handleAuthError, passed in as references.
        commandQueue.pendingRequests.offer(WriteAuthStep(::writeAuthentication, ::handleAuthResponse, ::handleAuthError))
        commandQueue.pendingRequests.offer(UnlockStep(password))
        // Reports UNLOCK to the dispatcher, one of the two events UnlockStep requires.
        // AUTHENTICATED, the other, comes from the token answer.
        commandQueue.onRequestFinished(BleLockEvent.UNLOCK)
    }

    /**
     * Sends frame 06 01. Returns false when there is no client or no write characteristic yet.
     */
    fun writeAuthentication(): Boolean = write(byteArrayOf(CMD_TOKEN, REQUEST))

    /** The token answer also carries whether the helmet is locked in. */
    fun handleAuthResponse(response: ByteArray) {
        // Seven bytes are read below: command, kind, four token bytes and the state. A shorter
        // frame is treated as malformed.
        if (response.size < 7) {
            handleAuthError(ERROR_BAD_FRAME)
            return
        }
        // Takes bytes 2 to 5. E.g. 06 02 0A 0B 0C 0D 01 gives token 0A 0B 0C 0D and state 1,
        // helmet locked in.
        lockSession = response.copyOfRange(2, 6)
        // The token is stored before AUTHENTICATED is reached, because UnlockStep reads
        // lockSession when it executes.
        reach(BleLockEvent.AUTHENTICATED)
        reportState(response[6].toInt() == 1)
    }

    /** Without a session nothing more can be asked, so the connection is dropped. */
    fun handleAuthError(error: Int) {
        // The disconnect that follows ends in close through the connection callback.
        lockSession = null
        broadcast(ACTION_UNLOCK_FAILED)
        gatt?.disconnect()
    }

    private fun close() {
        // Clearing gatt after releasing the client lets the next startHandshake connect again.
        gatt?.close()
        gatt = null
        lockSession = null
        writeCharacteristic = null
        notifyCharacteristic = null
    }

    /**
     * Must run on the main thread, where LiveData.value may be set. The GATT callbacks get here
     * through lockHandler.
     */
    private fun reach(state: BleLockEvent) {
        lockEvents.value = state
        commandQueue.onRequestFinished(state)
    }

    /**
     * Unlike reach, this never calls the dispatcher, so a state report does not advance the queue.
     */
    private fun reportState(locked: Boolean) {
        lockState.value = locked
        lockEvents.value = if (locked) BleLockEvent.LOCKED else BleLockEvent.UNLOCKED
        broadcast(if (locked) ACTION_LOCKED else ACTION_UNLOCKED)
    }

    private fun broadcast(action: String) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action))
    }

    @Suppress("DEPRECATION")
    private fun write(frame: ByteArray): Boolean {
        val characteristic = writeCharacteristic ?: return false
        characteristic.value = frame
        return gatt?.writeCharacteristic(characteristic) == true
    }

    private fun onNotification(frame: ByteArray) {
        // A frame needs at least a command and a kind byte; anything shorter is dropped.
        if (frame.size < 2) return
        // Read once so every branch sees the same step. With no current step, errors and answers
        // are dropped.
        val step = commandQueue.currentRequest
        when {
            frame[0] == CMD_ERROR -> step?.onError(frame[1].toInt())
            // 05 08 arrives unasked, so it is handled here and never passed to a step waiting for
            // 05 02.
            frame[0] == CMD_UNLOCK && frame[1] == STATE_REPORT && frame.size > 2 ->
                reportState(frame[2].toInt() == 1)
            else -> step?.onResponse(frame)
        }
    }

    private inner class ConnectStep : BleStep() {
        override fun requiredStates() = listOf(BleLockEvent.FOUND)

        override fun execute(): Boolean {
            // Fails with no scanned device. autoConnect false connects directly rather than
            // waiting for the device to show up.
            val target = device ?: return false
            gatt = target.connectGatt(this@BluetoothLeLockService, false, gattCallback)
            return gatt != null
        }
    }

    private inner class DiscoverStep : BleStep() {
        override fun requiredStates() = listOf(BleLockEvent.CONNECTED)

        /**
         * The outcome arrives in onServicesDiscovered.
         */
        override fun execute(): Boolean = gatt?.discoverServices() == true
    }

    private inner class NotifyStep : BleStep() {
        override fun requiredStates() = listOf(BleLockEvent.SERVICES_DISCOVERED)

        @Suppress("DEPRECATION")
        override fun execute(): Boolean {
            val characteristic = notifyCharacteristic ?: return false
            val gatt = gatt ?: return false
            // Notifications need both the local subscription and a write of the enable value to
            // the lock's Client Characteristic Configuration descriptor. The write's outcome
            // arrives in onDescriptorWrite.
            if (!gatt.setCharacteristicNotification(characteristic, true)) return false
            val descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID) ?: return false
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            return gatt.writeDescriptor(descriptor)
        }
    }

    private inner class UnlockStep(private val password: String) : BleStep() {
        override fun requiredStates() = listOf(BleLockEvent.AUTHENTICATED, BleLockEvent.UNLOCK)

        override fun execute(): Boolean {
            // Without a token there is no session, so the step fails.
            val token = lockSession ?: return false
            // The PIN is always six ASCII characters: "1234" becomes "001234", and "12345678"
            // keeps its last six, "345678". The frame is then 2 + 6 + 4 = 12 bytes.
            val pin = password.padStart(6, '0').takeLast(6).toByteArray(Charsets.US_ASCII)
            return write(byteArrayOf(CMD_UNLOCK, REQUEST) + pin + token)
        }

        override fun onResponse(response: ByteArray) {
            // Only 05 02 00 counts as released. Any other result byte, or a frame for another
            // command, is a failure.
            if (response.size > 2 && response[0] == CMD_UNLOCK && response[1] == RESPONSE &&
                response[2].toInt() == 0
            ) {
                broadcast(ACTION_UNLOCK_SUCCESS)
                reach(BleLockEvent.UNLOCKED)
            } else {
                onError(ERROR_BAD_FRAME)
            }
        }

        override fun onError(error: Int) {
            broadcast(ACTION_UNLOCK_FAILED)
            // Re-reporting a state it already has takes this step off the queue.
            reach(BleLockEvent.AUTHENTICATED)
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Posted so that close, reach and the broadcasts run on the main thread in callback
            // order.
            lockHandler.post {
                // A callback from a client that was already closed or replaced is ignored.
                if (gatt != this@BluetoothLeLockService.gatt) return@post
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    broadcast(ACTION_CONNECTED)
                    reach(BleLockEvent.CONNECTED)
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Every disconnect clears the state, whether asked for or not, so a new
                    // handshake can start.
                    close()
                    // A disconnect asked for here ends with GATT_SUCCESS; only a lost link is
                    // reported.
                    if (status != BluetoothGatt.GATT_SUCCESS) broadcast(ACTION_DISCONNECTED)
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            lockHandler.post {
                // A missing service or characteristic leaves the field null, which write and
                // NotifyStep check for.
                val service = gatt.getService(SERVICE_UUID)
                writeCharacteristic = service?.getCharacteristic(WRITE_UUID)
                notifyCharacteristic = service?.getCharacteristic(NOTIFY_UUID)
                if (status == BluetoothGatt.GATT_SUCCESS && writeCharacteristic != null && notifyCharacteristic != null) {
                    reach(BleLockEvent.SERVICES_DISCOVERED)
                } else {
                    // Not a helmet lock, or not one this app can talk to.
                    gatt.disconnect()
                }
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            lockHandler.post {
                // Only a successful write of the configuration descriptor counts as the
                // notification setup finishing.
                if (status == BluetoothGatt.GATT_SUCCESS && descriptor.uuid == CLIENT_CONFIG_UUID) {
                    // READY goes to the dispatcher before the screens are told.
                    reach(BleLockEvent.READY)
                    broadcast(ACTION_READY)
                }
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Android before API 33 calls this overload. The value is read from the characteristic
            // and handed to the three-argument version.
            @Suppress("DEPRECATION")
            val value = characteristic.value ?: return
            onCharacteristicChanged(gatt, characteristic, value)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            // Only the notify characteristic carries lock frames.
            if (characteristic.uuid != NOTIFY_UUID) return
            // The posted task works on its own copy, not on the array passed to the callback.
            val frame = value.copyOf()
            lockHandler.post { onNotification(frame) }
        }
    }

    companion object {
        /**
         * SERVICE, WRITE and NOTIFY identify the lock's service and characteristics.
         * CLIENT_CONFIG_UUID is the standard Client Characteristic Configuration descriptor.
         */
        val SERVICE_UUID: UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb")
        val WRITE_UUID: UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb")
        val NOTIFY_UUID: UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb")
        val CLIENT_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * The first frame byte is the command. The second is its kind: REQUEST, RESPONSE or
         * STATE_REPORT.
         */
        const val CMD_UNLOCK: Byte = 0x05
        const val CMD_TOKEN: Byte = 0x06
        /**
         * 0xff is an Int beyond Kotlin's signed Byte range, so it is converted, and it then equals
         * a received ff byte.
         */
        const val CMD_ERROR: Byte = 0xff.toByte()
        const val REQUEST: Byte = 0x01
        const val RESPONSE: Byte = 0x02
        const val STATE_REPORT: Byte = 0x08
        /**
         * A local code the lock never sends, used for a frame that is too short or not the
         * expected answer.
         */
        const val ERROR_BAD_FRAME = -1

        /**
         * Actions sent through LocalBroadcastManager, so they reach only receivers inside this
         * app.
         */
        const val ACTION_CONNECTED = "com.miroza.android.valralix.connected"
        const val ACTION_DISCONNECTED = "com.miroza.android.valralix.disconnected"
        const val ACTION_READY = "com.miroza.android.valralix.ready"
        const val ACTION_LOCKED = "com.miroza.android.valralix.locked"
        const val ACTION_UNLOCKED = "com.miroza.android.valralix.unlocked"
        const val ACTION_UNLOCK_SUCCESS = "com.miroza.android.valralix.unlock_success"
        const val ACTION_UNLOCK_FAILED = "com.miroza.android.valralix.unlock_failed"
    }
}
