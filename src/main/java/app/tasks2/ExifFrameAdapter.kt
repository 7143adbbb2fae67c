/*
 * Implements several unrelated callbacks in one class, where kind selects what apply does: kind 5
 * encodes a messaging report into a byte array through a stream encoder, and every other kind
 * serializes a record into an array sized from its serialized size. The same class also parses a
 * thread record from JSON, checks a capture result for convergence, and builds a user-agent
 * publisher from the registered library versions over a shared, lazily created version registry. A
 * static helper copies the flash state of a capture result into EXIF attributes.
 */
package app.tasks2

import app.camera.ComponentFactory
import app.camera.ComponentRequest
import app.camera2.CapturePipeline
import app.crashreport.ThreadRecord
import app.exif.ExifData
import app.messaging.MessagingEncoders
import app.parsers.IndexedParser
import app.perf.PerfRecord
import app.reporting.MessagingReport
import app.reportjson.ReportParser
import app.runtime.Trace2
import app.text.Strings
import app.transport.Transformer
import app.useragent.LibraryVersion
import app.useragent.UserAgentPublisher
import app.useragent.VersionRegistry
import android.hardware.camera2.TotalCaptureResult
import android.util.JsonReader
import java.io.ByteArrayOutputStream
import java.io.IOException

class ExifFrameAdapter(val kind:Int) : ReportParser.ObjectParser, Transformer, ComponentFactory,
    CapturePipeline.ResultListener.Checker  {
    companion object {
        @JvmStatic
        fun writeFlashTag(result: CaptureResultData, builder: ExifData.Builder) {
            // UNKNOWN writes nothing. Ordinals 1, 2 and 3 map to Flash values 32, 0 and 1; any
            // other ordinal logs a warning and returns before the builder is touched.
            val e: FlashState = result.flashState()
            if (e !== FlashState.UNKNOWN) {
                val i: Int
                when (e.ordinal) {
                    1 -> {
                        i = 32
                    }

                    2 -> {
                        i = 0
                    }

                    3 -> {
                        i = 1
                    }

                    else -> {
                        Trace2.warn("ExifData", "Unknown flash state: $e")
                        return
                    }
                }
                val attributes = builder.attributes
                // Bit 0 is set only for ordinal 3's value 1, which also writes LightSource 4
                // before Flash; ordinal 1's value 32 has bit 0 clear, so only Flash 32 is written.
                if ((i and 1) == 1) {
                    builder.putAttribute("LightSource", attributes, 4.toString())
                }
                builder.putAttribute("Flash", attributes, i.toString())
            }
        }

        @JvmStatic
        fun appendClassName(c1: Class<*>, builder: StringBuilder, s: String): String {
            // The caller's builder is appended to, so any earlier content stays in front of the
            // class name in the result.
            builder.append(c1.name)
            builder.append(s)
            return builder.toString()
        }

        @JvmStatic
        fun createBuilderChecked(s: String?, s1: String?): StringBuilder {
            kotlin.jvm.internal.l_2.e(s, s1)
            return StringBuilder()
        }
    }

    override fun apply(obj: Any?): Any? {
        when (kind) {
            5 -> {
                val report = obj as MessagingReport
                val encoder = MessagingEncoders.encoder
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(report, stream)
                } catch (e: IOException) {
                    // Writing to memory; a failure leaves whatever was written so far
                }
                return stream.toByteArray()
            }

            else -> {
                val record = obj as PerfRecord
                try {
                    // The array is sized exactly from serializedSize; a nonzero value from the
                    // output after writing means less was written than sized, which throws
                    // IllegalStateException. An IOException is rethrown unchecked with the
                    // record's own message.
                    val size = record.serializedSize(null)
                    val bytes = ByteArray(size)
                    val logger = com.google.protobuf.h_2.e
                    val output = com.google.protobuf.h_2.a_2(bytes, size)
                    record.writeTo(output)
                    if (output.O1() != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    return bytes
                } catch (e: IOException) {
                    throw RuntimeException(record.serializingErrorMessage("byte array"), e)
                }
            }
        }
    }

    override fun check(totalCaptureResult: TotalCaptureResult): Boolean {
        // Every result checked here passes true as the second argument to isConverged.
        return CapturePipeline.isConverged(totalCaptureResult, true)
    }

    override fun parse(reader: JsonReader): Any {
        // Reads one JSON object, skipping unknown keys so extra fields do not fail the parse. Bit
        // 0 of i2 records that importance was seen, because i4 alone cannot tell a parsed 0 from
        // its starting value.
        reader.beginObject()
        var s: String? = null
        var list: List<*>? = null
        var i2 = 0
        var i4 = 0
        while (reader.hasNext()) {
            val bundle: String = reader.nextName()
            when(bundle) {
                "frames" -> {
                    list = ReportParser.parseArray(reader, IndexedParser(6))
                    if (list == null) {
                        throw NullPointerException("Null frames")
                    }
                }
                "name" -> {
                    s = reader.nextString()
                    if (s == null) {
                        throw NullPointerException("Null name")
                    }
                }
                "importance" -> {
                    i4 = reader.nextInt()
                    i2 = i2 or 1
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // All three fields are required; otherwise the message names each missing one, so a record
        // holding only name fails with 'Missing required properties: importance frames'.
        if ((i2 == 1) && s != null) {
            if (list != null) {
                return ThreadRecord(s, i4, list)
            }
        }


        val sb2 = StringBuilder()
        if (s == null) {
            sb2.append(" name")
        }
        if ((i2 and 1) == 0) {
            sb2.append(" importance")
        }
        if (list == null) {
            sb2.append(" frames")
        }
        throw IllegalStateException(Strings.concat("Missing required properties:", sb2))
    }

    override fun create(container: ComponentRequest): Any {
        val set = container.getAll(LibraryVersion::class.java)
        // The read is repeated under the class lock, so a registry stored by another thread in the
        // meantime is reused rather than replaced.
        var registry = VersionRegistry.instance
        if (registry == null) {
            synchronized(VersionRegistry::class.java) {
                registry = VersionRegistry.instance
                if (registry == null) {
                    registry = VersionRegistry()
                    VersionRegistry.instance = registry
                }
            }
        }
        return UserAgentPublisher(set, registry)
    }
}
