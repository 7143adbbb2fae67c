package app.util

// Members that R8 merged into AnalyticsLogger from library classes (measurement, Remote Config,
// Compose, Stripe and other internals). Nothing in the app calls them; AnalyticsLogger keeps
// only its app role. They stay out of the build (see README), in their recovered form.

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

        /** Packs [value] into the upper 32 bits of a long, leaving the lower 32 bits zero. */
        fun packHigh(value: Int): Long {
            val defaultValue = PackedDefaults.value
            // The lower word is always zero, so packHigh(1) gives 0x1_0000_0000. comparePacked
            // treats such values as unflagged.
            return (value.toLong() shl 32) or (0L and 0xffffffffL)
        /** Returns a copy of [array] with [key] and [value] inserted at [index]. */
        fun insertPair(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            // The copy is two slots longer so the key and value can sit side by side at index and
            // index + 1.
            val result = arrayOfNulls<Any?>(array.size + 2)
            ArrayConverter.copyIntoDefault(array, 0, result, index, 6)
            ArrayConverter.copyInto(array, index + 2, result, index, array.size)
            result[index] = key
            result[index + 1] = value
            return result
        /** Returns a copy of [array] without the two elements starting at [index]. */
        fun removePair(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 2)
            ArrayConverter.copyIntoDefault(array, 0, result, index, 6)
            ArrayConverter.copyInto(array, index, result, index + 2, array.size)
            return result
        /** Returns a copy of [array] without the element at [index]. */
        fun removeSingle(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 1)
            ArrayConverter.copyIntoDefault(array, 0, result, index, 6)
            ArrayConverter.copyInto(array, index, result, index + 1, array.size)
            return result
        /**
         * Orders packed values: a set lower word sorts first, otherwise the floats
         * stored in the upper words are compared.
         */
        fun comparePacked(first: Long, second: Long): Int {
            // A non-zero lower word counts as a set flag. Values with the flag set sort before
            // values without it.
            val firstFlag = (first and 0xffffffffL).toInt() != 0
            val secondFlag = (0xffffffffL and second).toInt() != 0
            if (firstFlag != secondFlag) {
                return if (firstFlag) -1 else 1
            // The upper words are read as float bits. The sign of their difference gives -1, 0 or
            // 1; for example, 1.5f against 2.0f gives -1. A NaN difference yields 0.
            return Math.signum(Float.fromBits((first shr 32).toInt()) - Float.fromBits((second shr 32).toInt())).toInt()
        fun createImageReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReaderWrapper {
            val reader = ImageReader.newInstance(width, height, format, maxImages)
            return ImageReaderWrapper(reader)

        fun isEqual(first: Int, second: Int): Boolean {
            return first == second
        /** Extracts the 5-bit segment of [hash] at [shift]. */
        fun indexSegment(hash: Int, shift: Int): Int {
            // The mask keeps 5 bits, so the result is always 0..31. For example, hash 0x3E0 with
            // shift 5 gives 31.
            return (hash shr shift) and 0x1f
        fun <T> arrayIterator(array: Array<T>): Iterator<T> {
            return array.iterator()

                    if (error.reason != null) StringConcat.concat(error.name, " | ", error.reason) else error.name)

        /**
         * Walks the semantics tree below [node] and reports every visible, enabled node
         * with non-empty bounds that can scroll vertically, then continues inside it.
         */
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

    override fun construct(): Any {
        // The map keeps its keys in natural sort order, so they must be mutually comparable.
        return TreeMap<Any?, Any?>()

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
            // livemode defaults to false when absent.
            customer = Customer(
                id, defaultSource, shippingInformation, sources, hasMore, totalCount, url,
                JsonFieldReader.optString(json, "description"),
                JsonFieldReader.optString(json, "email"), json.optBoolean("livemode", false)
            )
        return customer

    override fun zza(): Any? {
        // The result depends only on the type fixed at construction. Types 8 to 11 each pick a
        // value, and every other type falls through to the last branch, which returns an Int.
        when (type) {
            8 -> {
                val flags = Flags.all
                return zzrj.zzd()
            9 -> {
                val flags = Flags.all
                return zzqx.zzb()
            10 -> {
                val flags = Flags.all
                return zzpb.zzb()
            11 -> {
                val flags = Flags.all
                return zzpb.zzr()
            else -> {
                val flags = Flags.all
                return zzpb.zzT().toInt()

