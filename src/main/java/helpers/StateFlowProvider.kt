package helpers

/**
 * Held by the phone-call code screen, which calls nothing on it; what the minified build kept of
 * it is only the no-argument constructor.
 */
class StateFlowProvider
