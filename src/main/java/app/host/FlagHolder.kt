/*
 * Immutable holder for a single Boolean value, fixed at construction.
 */
package app.host

class FlagHolder(val value: Boolean)
