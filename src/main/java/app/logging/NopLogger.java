/*
 * An SLF4J logger built on LegacyAbstractLogger whose overrides either do nothing or return false.
 * Calls not overridden here go through LegacyAbstractLogger. Their final sink,
 * handleNormalizedLoggingCall, is empty, so they produce no output either.
 */
package app.logging;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;

import java.io.Serializable;

/**
 * Discards every message and reports every level as disabled. One instance is shared through
 * NOP_LOGGER. Only isEnabledForLevel still defers to Logger's default.
 */
public final class NopLogger extends LegacyAbstractLogger implements Logger, Serializable {
   /**
    * The instance that DelegatingLogger.resolveDelegate returns when its useNopLogger flag is set.
    */
   public static final NopLogger NOP_LOGGER = new NopLogger();

   @Override
   public final void debug(String message) {
   }

   @Override
   public final void info(String message) {
   }

   @Override
   public final boolean isWarnEnabled() {
      return false;
   }

   @Override
   public final boolean isDebugEnabled() {
      return false;
   }

   @Override
   public final boolean isErrorEnabled() {
      return false;
   }

   @Override
   public final boolean isInfoEnabled() {
      return false;
   }

   @Override
   public final boolean isTraceEnabled() {
      return false;
   }

   @Override
   public final void warn(String format, Object arg1, Object arg2) {
   }

   @Override
   public final boolean isEnabledForLevel(Level level) {
      return super.isEnabledForLevel(level);
   }

   @Override
   public final void info(String message, Throwable exception) {
   }

   @Override
   protected final String getFullyQualifiedCallerName() {
      return null;
   }

   @Override
   protected final void handleNormalizedLoggingCall(Level level, Marker marker, String message, Object[] args, Throwable throwable) {
   }
}
