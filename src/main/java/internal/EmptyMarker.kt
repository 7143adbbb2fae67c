package internal

/**
 * Has no state or members, and equality is by identity only.
 */
class EmptyMarker
