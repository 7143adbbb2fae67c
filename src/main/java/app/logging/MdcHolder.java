/*
 * Declares no fields or methods, so it holds no state or behaviour.
 */
package app.logging;

public final class MdcHolder {
}
