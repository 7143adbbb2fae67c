/*
 * Names the steps of a lock session in declared order, from discovering the helmet through
 * authentication to the unlock request and its locked or unlocked result.
 */
package app.ui3

/**
 * States of a helmet lock connection, reported to the [RequestDispatcher] as they are reached.
 * FOUND and UNLOCK come from the screens (helmet seen in a scan, rider asked to unlock); the
 * others from the GATT connection of the lock service.
 */
enum class BleLockEvent {
    FOUND,
    CONNECTED,
    SERVICES_DISCOVERED,
    READY,
    AUTHENTICATED,
    UNLOCK,
    UNLOCKED,
    LOCKED
}
