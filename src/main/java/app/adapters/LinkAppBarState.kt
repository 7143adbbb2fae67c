/*
 * Immutable app bar settings: an icon value plus header and overflow-menu visibility flags.
 */
package app.adapters

data class LinkAppBarState(
    val navigationIcon: Int,
    val showHeader: Boolean,
    val showOverflowMenu: Boolean
)
