/*
 * Only the unfocused phases tell an empty field from a filled one.
 */
package app.ui.textfield

/**
 * The phases a text field's label moves between.
 */
enum class InputPhase {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty,
}
