/*
 * Reads NDEF messages from an NFC intent and publishes each record's payload, decoded as UTF-8, to
 * rawTexts. Payloads ending in FLAMINGO-<digits>-<six digits> have their two number groups
 * published to scooterIds and pinCodes. Exceptions during reading are logged and sent to errors.
 * Values are wrapped in Event so each observer key consumes them once.
 */
package app.viewmodel

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.regex.Pattern

class NfcViewModel : ViewModel() {

    val pinCodes: MutableLiveData<Event<String>> = MutableLiveData()
    val scooterIds: MutableLiveData<Event<String>> = MutableLiveData()
    val messages: MutableLiveData<Event<List<String>>> = MutableLiveData()
    val errors: MutableLiveData<Event<Throwable>> = MutableLiveData()
    val readEvents: MutableLiveData<Event<String>> = MutableLiveData()
    val rawTexts: MutableLiveData<Event<String>> = MutableLiveData()
    val extraTexts: MutableLiveData<Event<String>> = MutableLiveData()




    /**
     * Call this on the main thread, because errors, pinCodes and scooterIds use setValue; rawTexts
     * uses postValue, so it may arrive after them.
     */
    fun processNfcIntent(intent: Intent) {
        val ndefMessages = ArrayList<NdefMessage>()
        val texts: ArrayList<String> = ArrayList()
        try {
            intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)?.forEach {
                (it as? NdefMessage)?.let { ndefMessages.add(it) }
            }
            ndefMessages.size
            ndefMessages.forEach {
                it.records.size
                it.records.forEach {
                    it.toString()
                    // The record type is not checked. In a standard text record the payload begins
                    // with a status byte and a language code, and the leading .* in the pattern
                    // absorbs them.
                    val str = String(it.payload, Charsets.UTF_8)

                    rawTexts.postValue(Event(str))

                    val pattern = "^.*FLAMINGO-(\\d+)-(\\d{6})$"
                    if (Pattern.compile(pattern)
                            .matcher(str)
                            .matches()
                    ) {
                        texts.add(str)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.toString()
                .let { Log.e("bg-nfc", it) }
            errors.setValue(Event(e))

        }
        texts.toString()
        texts.forEach {
            val pattern = "^.*FLAMINGO-(\\d+)-(\\d{6})$"
            // For a payload ending in "FLAMINGO-42-123456", groupValues is [whole match, "42",
            // "123456"], giving scooter id 42 and pin 123456.
            val result = pattern.toRegex().find(it)
            result
                ?.groupValues
                ?.let {
                    if (it.size > 1) {
                        pinCodes.setValue(Event(it[2]))
                        scooterIds.setValue(Event(it[1]))
                    }
                }
        }
    }
}
