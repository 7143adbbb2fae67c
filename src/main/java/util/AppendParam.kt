package util

/** These parameters with [key] set to [value] (replacing an earlier value of that key). */
fun Map<String, String>.appendParam(key: String, value: String): Map<String, String> = this + (key to value)
