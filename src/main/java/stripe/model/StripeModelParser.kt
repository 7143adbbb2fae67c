/*
 * Declares a functional interface that turns a JSONObject into a Stripe model or null, plus a
 * helper that reads a JSON array as a list of strings.
 */
package stripe.model

import com.stripe.android.core.model.StripeModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal fun interface StripeModelParser<ModelType : StripeModel> {
    @Throws(JSONException::class)
    fun fromJson(json: JSONObject): ModelType?

    object JsonArrayParser {
        @Throws(JSONException::class)
        fun toStringList(jsonArray: JSONArray?): List<String> {
            // A null array yields an empty list instead of throwing.
            return if (jsonArray != null) {
                (0 until jsonArray.length()).map { jsonArray.getString(it) }
            } else {
                emptyList()
            }
        }
    }
}
