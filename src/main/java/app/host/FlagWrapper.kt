/*
 * Immutable wrapper for one Boolean value set at construction.
 */
package app.host

class FlagWrapper(val value: Boolean);
