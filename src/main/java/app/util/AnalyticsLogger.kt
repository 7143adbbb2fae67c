package app.util

import A1.ComposeNodeUtils
import A1.PaymentSourceParser
import A6.StringUtils
import B1.LayoutBounds
import B1.NodeChecks
import Be.RectRounding
import C3.StringConcat
import F.ImageReaderWrapper
import G1.SemanticsEntry
import G1.SemanticsVisitor
import Gf.CollectionUtils
import Gf.EmptyList
import H1.SemanticsActionKeys
import H1.SemanticsKeys
import H1.SemanticsNode
import H1.SemanticsUtils
import I2.ArrayConverter
import N4.AnalyticsEvent
import Pb.JsonFieldReader
import Qb.StripeModelParser
import R0.NodeStack
import Rc.TokenizationType
import Zf.RangeUtils
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.network.model.APIError
import com.google.android.gms.internal.measurement.zzpb
import com.google.android.gms.internal.measurement.zzqx
import com.google.android.gms.internal.measurement.zzrj
import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.Address
import com.stripe.android.model.Customer
import com.stripe.android.model.CustomerPaymentSource
import com.stripe.android.model.ShippingInformation
import app.measurement.Flags
import app.measurement.ValueSource
import jb.MapFactory
import o5.ErrorEvent
import s1.PackedDefaults
import android.media.ImageReader
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONObject

class AnalyticsLogger(@JvmField val type: Int) : StripeModelParser, ValueSource, MapFactory {
    companion object {
        /** Packs [value] into the upper 32 bits of a long, leaving the lower 32 bits zero. */
        @JvmStatic
        fun packHigh(value: Int): Long {
            val defaultValue = PackedDefaults.value
            // The lower word is always zero, so packHigh(1) gives 0x1_0000_0000. comparePacked
            // treats such values as unflagged.
            return (value.toLong() shl 32) or (0L and 0xffffffffL)
        }

        /** Returns a copy of [array] with [key] and [value] inserted at [index]. */
        @JvmStatic
        fun insertPair(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            // The copy is two slots longer so the key and value can sit side by side at index and
            // index + 1.
            val result = arrayOfNulls<Any?>(array.size + 2)
            ArrayConverter.copyIntoDefault(array, 0, result, index, 6)
            ArrayConverter.copyInto(array, index + 2, result, index, array.size)
            result[index] = key
            result[index + 1] = value
            return result
        }

        /** Returns a copy of [array] without the two elements starting at [index]. */
        @JvmStatic
        fun removePair(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 2)
            ArrayConverter.copyIntoDefault(array, 0, result, index, 6)
            ArrayConverter.copyInto(array, index, result, index + 2, array.size)
            return result
        }

        /** Returns a copy of [array] without the element at [index]. */
        @JvmStatic
        fun removeSingle(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 1)
            ArrayConverter.copyIntoDefault(array, 0, result, index, 6)
            ArrayConverter.copyInto(array, index, result, index + 1, array.size)
            return result
        }

        /**
         * Orders packed values: a set lower word sorts first, otherwise the floats
         * stored in the upper words are compared.
         */
        @JvmStatic
        fun comparePacked(first: Long, second: Long): Int {
            // A non-zero lower word counts as a set flag. Values with the flag set sort before
            // values without it.
            val firstFlag = (first and 0xffffffffL).toInt() != 0
            val secondFlag = (0xffffffffL and second).toInt() != 0
            if (firstFlag != secondFlag) {
                return if (firstFlag) -1 else 1
            }
            // The upper words are read as float bits. The sign of their difference gives -1, 0 or
            // 1; for example, 1.5f against 2.0f gives -1. A NaN difference yields 0.
            return Math.signum(Float.fromBits((first shr 32).toInt()) - Float.fromBits((second shr 32).toInt())).toInt()
        }

        @JvmStatic
        fun createImageReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReaderWrapper {
            val reader = ImageReader.newInstance(width, height, format, maxImages)
            return ImageReaderWrapper(reader)
        }

        /** Great-circle distance in kilometres using the haversine formula. */
        @JvmStatic
        fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val deltaLat = Math.toRadians(lat2 - lat1)
            val deltaLon = Math.toRadians(lon2 - lon1)
            val lat1Rad = Math.toRadians(lat1)
            val lat2Rad = Math.toRadians(lat2)
            val two = 2.0
            val sinLatSquared = Math.pow(Math.sin(deltaLat / two), 2.0)
            val cosLat1 = Math.cos(lat1Rad)
            val cosProduct = Math.cos(lat2Rad) * cosLat1
            val haversine = Math.pow(Math.sin(deltaLon / two), 2.0) * cosProduct + sinLatSquared
            // 6369 is the Earth radius in km, and the result is 2·R·atan2(√a, √(1−a)). One degree
            // of latitude apart gives about 6369·π/180 ≈ 111.2 km.
            return 6369 * (Math.atan2(Math.sqrt(haversine), Math.sqrt(1 - haversine)) * two)
        }

        @JvmStatic
        fun isEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        /** Extracts the 5-bit segment of [hash] at [shift]. */
        @JvmStatic
        fun indexSegment(hash: Int, shift: Int): Int {
            // The mask keeps 5 bits, so the result is always 0..31. For example, hash 0x3E0 with
            // shift 5 gives 31.
            return (hash shr shift) and 0x1f
        }

        @JvmStatic
        fun <T> arrayIterator(array: Array<T>): Iterator<T> {
            return array.iterator()
        }

        @JvmStatic
        fun putContent(msg: AnalyticsEvent, content: Int) {
            msg.params = StringUtils.nonNull(msg.params, "content", content.toString())
        }

        @JvmStatic
        fun putErrorCode(msg: AnalyticsEvent, errorCode: String?) {
            // A null code is written as an empty string, so the errorCode key is always present
            // afterwards.
            msg.params = StringUtils.nonNull(msg.params, "errorCode", errorCode ?: "")
        }

        @JvmStatic
        fun putLocation(msg: AnalyticsEvent, location: CurrentLocation?) {
            // A null location leaves both the location and the params untouched.
            if (location != null) {
                msg.location = location.location
                msg.params = StringUtils.nonNull(
                    StringUtils.nonNull(
                        StringUtils.nonNull(msg.params, "locationTime", location.time.toString()),
                        "accuracy", location.accuracy.toString()),
                    "speed", location.speed.toString())
            }
        }

        @JvmStatic
        fun putEventWithDetail(msg: AnalyticsEvent, error: ErrorEvent?) {
            if (error != null) {
                // Gives "name | reason" when a reason exists, otherwise just the name. Any earlier
                // content value is replaced.
                msg.params = StringUtils.nonNull(
                    msg.params,
                    "content",
                    if (error.reason != null) StringConcat.concat(error.name, " | ", error.reason) else error.name)
            }
        }

        @JvmStatic
        fun putEventName(msg: AnalyticsEvent, event: ErrorEvent?) {
            if (event != null) {
                msg.params = StringUtils.nonNull(msg.params, "content", event.name)
            }
        }

        @JvmStatic
        fun putStringContent(msg: AnalyticsEvent, event: String?) {
            if (event != null) {
                msg.params = StringUtils.nonNull(msg.params, "content", event)
            }
        }

        @JvmStatic
        fun putItemContent(msg: AnalyticsEvent, reason: ErrorEvent?) {
            // item_id is read from params already set on the event, so putItemId must run first or
            // the content starts with an empty id.
            val itemId = msg.params.get("item_id") ?: ""
            val reasonStr = reason?.reason ?: "(empty)"
            // The separator has no leading space. An item "42" with no reason gives "42| (empty)".
            msg.params = StringUtils.nonNull(
                msg.params,
                "content",
                "$itemId| $reasonStr")

        }


        @JvmStatic
        fun putValidationErrors(msg: AnalyticsEvent, error: APIError?) {
            val validation = error?.validation
            // Only validation errors with at least one entry are written. The entries are joined
            // with ", ".
            if (error != null && error.isValidationError() && validation != null && validation.isNotEmpty()) {
                msg.params = StringUtils.nonNull(
                    msg.params,
                    "validation",
                    validation.joinToString()
                )
            }
        }

        /**
         * Walks the semantics tree below [node] and reports every visible, enabled node
         * with non-empty bounds that can scroll vertically, then continues inside it.
         */
        @JvmStatic
        fun collectScrollableNodes(node: SemanticsNode, depth: Int, callback: SemanticsVisitor.CandidateCallback) {
            val stack = NodeStack<SemanticsNode>(arrayOfNulls(16))
            var children = node.getChildren(false, false)
            outer@ while (true) {
                // Children are appended to the end and popped from the end, so the walk is
                // depth-first and visits the last child of each node first.
                stack.addAll(stack.size, children)
                while (stack.isNotEmpty()) {
                    val current = stack.removeAt(stack.size - 1)
                    if (NodeChecks.isVisible(current)) {
                        val disabledKey = SemanticsKeys.disabled
                        val config = current.unmergedConfig
                        // A disabled node is dropped together with its whole subtree, and so is an
                        // invisible one.
                        if (config.props.containsKey(disabledKey)) {
                            continue
                        }
                        val coordinator = current.findCoordinator()
                        if (coordinator == null) {
                            // A visible node without a coordinator is treated as a broken tree and
                            // ends the walk with an exception.
                            ComposeNodeUtils.throwIllegalStateException("Expected semantics node to have a coordinator.")
                            throw NullPointerException()
                        }
                        val bounds = RectRounding.roundToIntRect(LayoutBounds.boundsInRoot(coordinator))
                        // Nodes with zero width or height are skipped along with their children.
                        if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                            val scrollAction = SemanticsUtils.getOrNull(config, SemanticsActionKeys.scrollByOffset)
                            val scrollRange = SemanticsUtils.getOrNull(config, SemanticsKeys.verticalScrollRange)
                            // A node counts as scrollable only if it has both the scroll action
                            // and a vertical range whose maximum is above zero.
                            if (scrollAction != null && scrollRange != null &&
                                (scrollRange.maxValue.invoke() as Number).toFloat() > 0.0f
                            ) {
                                val childDepth = depth + 1
                                callback.invoke(SemanticsEntry(current, childDepth, bounds, coordinator))
                                // The scrollable node's subtree is walked by a nested call at
                                // depth + 1, so entries inside it report a depth one higher than
                                // their ancestor.
                                collectScrollableNodes(current, childDepth, callback)
                                continue
                            }
                            // A non-scrollable node's children join the same stack at the current
                            // depth, and entries already on the stack are kept.
                            children = current.getChildren(false, false)
                            continue@outer
                        }
                    }
                }
                // Reached only once the stack is empty.
                return
            }
        }

        @JvmStatic
        fun putItemId(msg: AnalyticsEvent, itemId: String) {
            msg.params = StringUtils.nonNull(msg.params, "item_id", itemId)
        }
    }

    override fun construct(): Any {
        // The map keeps its keys in natural sort order, so they must be mutually comparable.
        return TreeMap<Any?, Any?>()
    }

    /** Parses a Stripe customer object; returns null for any other object type. */
    override fun parse(json: JSONObject): StripeModel? {
        var totalCount: Int? = null
        var customer: Customer? = null
        // Any object type other than "customer", including a missing one, makes this return null.
        if ("customer" == JsonFieldReader.optString(json, "object")) {
            val id = JsonFieldReader.optString(json, "id")
            val defaultSource = JsonFieldReader.optString(json, "default_source")
            val shippingJson = json.optJSONObject("shipping")
            val shippingInformation: ShippingInformation?
            if (shippingJson != null) {
                val addressJson = shippingJson.optJSONObject("address")
                val address: Address?
                if (addressJson != null) {
                    val city = JsonFieldReader.optString(addressJson, "city")
                    val country = JsonFieldReader.optString(addressJson, "country")
                    val line1 = JsonFieldReader.optString(addressJson, "line1")
                    val line2 = JsonFieldReader.optString(addressJson, "line2")
                    val postalCode = JsonFieldReader.optString(addressJson, "postal_code")
                    val state = JsonFieldReader.optString(addressJson, "state")
                    address = Address(city, country, line1, line2, postalCode, state)
                } else {
                    address = null
                }
                val name = JsonFieldReader.optString(shippingJson, "name")
                val phone = JsonFieldReader.optString(shippingJson, "phone")
                shippingInformation = ShippingInformation(address, name, phone)
            } else {
                shippingInformation = null
            }
            val sourcesJson = json.optJSONObject("sources")
            val url: String?
            val sources: List<CustomerPaymentSource>
            val hasMore: Boolean
            if (sourcesJson != null && "list" == JsonFieldReader.optString(sourcesJson, "object")) {
                // A missing has_more counts as false.
                hasMore = sourcesJson.has("has_more") && sourcesJson.optBoolean("has_more", false)
                if (sourcesJson.has("total_count")) {
                    // total_count stays null unless the key is present.
                    totalCount = sourcesJson.optInt("total_count")
                }
                url = JsonFieldReader.optString(sourcesJson, "url")
                var data = sourcesJson.optJSONArray("data")
                if (data == null) {
                    // A missing data array is treated as empty, giving no sources.
                    data = JSONArray()
                }
                val indices = RangeUtils.until(0, data.length())
                val sourceObjects = ArrayList<JSONObject>(CollectionUtils.collectionSizeOrDefault(indices, 10))
                val iterator = indices.iterator()
                while (iterator.hasMore) {
                    // A data element that is not a JSON object makes getJSONObject throw, which
                    // aborts the whole parse.
                    sourceObjects.add(data.getJSONObject(iterator.nextInt()))
                }
                val parsedSources = ArrayList<CustomerPaymentSource>()
                for (sourceJson in sourceObjects) {
                    // Sources the parser cannot read are dropped instead of failing the customer.
                    val source = PaymentSourceParser.parseCustomerPaymentSource(sourceJson)
                    if (source != null) {
                        parsedSources.add(source)
                    }
                }
                // Apple Pay sources are left out of the customer's sources.
                val filteredSources = ArrayList<CustomerPaymentSource>()
                for (source in parsedSources) {
                    if (source.tokenizationMethod == TokenizationType.ApplePay) {
                        continue
                    }
                    filteredSources.add(source)
                }
                sources = filteredSources
            } else {
                // Sources that are missing or not a "list" give an empty list, a null count and
                // url, and hasMore false.
                @Suppress("UNCHECKED_CAST")
                sources = EmptyList.instance as List<CustomerPaymentSource>
                totalCount = null
                url = null
                hasMore = false
            }
            // livemode defaults to false when absent.
            customer = Customer(
                id, defaultSource, shippingInformation, sources, hasMore, totalCount, url,
                JsonFieldReader.optString(json, "description"),
                JsonFieldReader.optString(json, "email"), json.optBoolean("livemode", false)
            )
        }
        return customer
    }

    override fun zza(): Any? {
        // The result depends only on the type fixed at construction. Types 8 to 11 each pick a
        // value, and every other type falls through to the last branch, which returns an Int.
        when (type) {
            8 -> {
                val flags = Flags.all
                return zzrj.zzd()
            }
            9 -> {
                val flags = Flags.all
                return zzqx.zzb()
            }
            10 -> {
                val flags = Flags.all
                return zzpb.zzb()
            }
            11 -> {
                val flags = Flags.all
                return zzpb.zzr()
            }
            else -> {
                val flags = Flags.all
                return zzpb.zzT().toInt()
            }
        }
    }
}
