// Stand-in for the Mapbox Maps SDK's style Expression (mapbox-android-sdk 9): data-driven style
// values and filters. The real expressions are evaluated by the native renderer; these keep their
// operator and arguments, and ExpressionEvaluator works out the operators the app uses (get, has,
// zoom, all, any, !, comparisons, to-number, to-string, step, linear interpolate) for a feature,
// so the stand-in map can apply layer filters and data-driven sizes.
package com.mapbox.mapboxsdk.style.expressions

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature

open class Expression(val operator: String, vararg arguments: Expression) {

    val arguments: List<Expression> = arguments.toList()

    /** The expression as the style specification writes it: [operator, arguments...]. */
    open fun toArray(): Array<Any?> = arrayOf(operator, *arguments.map { it.toValue() }.toTypedArray())

    internal open fun toValue(): Any? = toArray()

    override fun toString(): String = render(toValue())

    /** A constant value. */
    class ExpressionLiteral(val literal: Any) : Expression("literal") {
        override fun toValue(): Any? = literal
    }

    /** How [interpolate] blends between stops. */
    class Interpolator internal constructor(operator: String) : Expression(operator)

    /** An input value and the output from it on. */
    class Stop(val input: Any, val output: Any)

    companion object {
        @JvmStatic
        fun get(key: String) = Expression("get", ExpressionLiteral(key))

        @JvmStatic
        fun zoom() = Expression("zoom")

        @JvmStatic
        fun linear() = Interpolator("linear")

        @JvmStatic
        fun stop(input: Any, output: Any) = Stop(input, output)

        /** [defaultOutput] below the first stop, then each stop's output from its input on. */
        @JvmStatic
        fun step(input: Expression, defaultOutput: Expression, vararg stops: Stop) =
            Expression("step", input, defaultOutput, *flatten(stops))

        /** Blends between the outputs of the stops around [number]. */
        @JvmStatic
        fun interpolate(interpolation: Interpolator, number: Expression, vararg stops: Stop) =
            Expression("interpolate", interpolation, number, *flatten(stops))

        private fun wrap(value: Any) = value as? Expression ?: ExpressionLiteral(value)

        private fun flatten(stops: Array<out Stop>) = stops.flatMap { listOf(wrap(it.input), wrap(it.output)) }.toTypedArray()

        private fun render(value: Any?): String = when (value) {
            is Array<*> -> value.joinToString(", ", "[", "]") { render(it) }
            is String -> "\"$value\""
            else -> value.toString()
        }
    }
}

/** Works out expressions for one feature at one zoom, as the renderer would. */
internal object ExpressionEvaluator {

    fun evaluate(expression: Expression, feature: Feature?, zoom: Double): Any? {
        if (expression is Expression.ExpressionLiteral) return normalize(expression.literal)
        val args = expression.arguments
        fun arg(index: Int) = args.getOrNull(index)?.let { evaluate(it, feature, zoom) }
        return when (expression.operator) {
            "get" -> (arg(0) as? String)?.let { feature?.getProperty(it) }?.let(::fromJson)
            "has" -> (arg(0) as? String)?.let { feature?.hasProperty(it) } == true
            "zoom" -> zoom
            "all" -> args.indices.all { arg(it) == true }
            "any" -> args.indices.any { arg(it) == true }
            "!" -> arg(0) != true
            "==" -> arg(0) == arg(1)
            "!=" -> arg(0) != arg(1)
            "<", "<=", ">", ">=" -> {
                // Inputs that are not both numbers or both strings give false here, while the
                // style specification makes such a comparison an evaluation error.
                val order = compare(arg(0), arg(1))
                order != null && when (expression.operator) {
                    "<" -> order < 0
                    "<=" -> order <= 0
                    ">" -> order > 0
                    else -> order >= 0
                }
            }
            "to-number" -> toNumber(arg(0))
            "to-string" -> toText(arg(0))
            "step" -> {
                val input = toNumber(arg(0))
                var output = arg(1)
                var i = 2
                while (i + 1 < args.size && input >= toNumber(arg(i))) {
                    output = arg(i + 1)
                    i += 2
                }
                output
            }
            "interpolate" -> interpolate(toNumber(arg(1)), (2 until args.size - 1 step 2).map { Pair(toNumber(arg(it)), arg(it + 1)) })
            else -> null
        }
    }

    private fun interpolate(input: Double, stops: List<Pair<Double, Any?>>): Any? {
        if (stops.isEmpty()) return null
        if (input <= stops.first().first) return stops.first().second
        if (input >= stops.last().first) return stops.last().second
        val upper = stops.indexOfFirst { it.first > input }
        val (x0, y0) = stops[upper - 1]
        val (x1, y1) = stops[upper]
        // Outputs that are not both numbers, such as colour strings, give the lower stop's output
        // unblended here, while the Mapbox renderer blends colours as well.
        if (y0 !is Double || y1 !is Double) return y0
        return y0 + (y1 - y0) * (input - x0) / (x1 - x0)
    }

    private fun normalize(value: Any?): Any? = if (value is Number) value.toDouble() else value

    private fun fromJson(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element is JsonPrimitive && element.isNumber -> element.asDouble
        element is JsonPrimitive && element.isBoolean -> element.asBoolean
        element is JsonPrimitive -> element.asString
        else -> element.toString()
    }

    private fun compare(a: Any?, b: Any?): Int? = when {
        a is Double && b is Double -> a.compareTo(b)
        a is String && b is String -> a.compareTo(b)
        else -> null
    }

    private fun toNumber(value: Any?): Double = when (value) {
        null -> 0.0
        is Double -> value
        is Boolean -> if (value) 1.0 else 0.0
        is String -> value.toDoubleOrNull() ?: Double.NaN
        else -> Double.NaN
    }

    private fun toText(value: Any?): String = when (value) {
        null -> ""
        is Double -> if (value == Math.floor(value) && !value.isInfinite()) value.toLong().toString() else value.toString()
        else -> value.toString()
    }
}
