package ui

/**
 * Held by the new-phone-number screen, which calls nothing on it; what the minified build kept of
 * it is only the no-argument constructor.
 */
class TransitionHelper
