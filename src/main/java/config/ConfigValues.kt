/*
 * A missing key and a stored null both read as null.
 */
package config

/**
 * Settings loaded by [ConfigLoader], read by key.
 */
class ConfigValues(private val values: Map<String, Any?>) {
    fun get(key: String): Any? = values[key]
}
