/*
 * An SLF4J Logger base that implements a few entry points by checking the matching isXEnabled()
 * and, only when it returns true, passing a numeric level to logInternal: 4 for debug, 3 for info
 * and 2 for warn. Subclasses supply the enabled checks, logInternal and the remaining Logger
 * methods.
 */
package app.logging;

import org.slf4j.Logger;
import org.slf4j.event.Level;

import java.io.Serializable;

public abstract class AbstractLogger implements Logger, Serializable {
    public String name;

    @Override
    public final void debug(String message) {
        if (this.isDebugEnabled()) {
            this.logInternal(4, message, null, null);
        }

    }

    @Override
    public final void info(String message) {
        if (this.isInfoEnabled()) {
            this.logInternal(3, message, null, null);
        }

    }

    @Override
    public final void warn(String format, Object arg1, Object arg2) {
        if (this.isWarnEnabled()) {
            Object[] args = new Object[]{arg1, arg2};
            // The two placeholders are filled in order by arg1, then arg2.
            this.logInternal(2, format, args, null);
        }

    }

    @Override
    public final boolean isEnabledForLevel(Level level) {
        return Logger.super.isEnabledForLevel(level);
    }

    @Override
    public final void info(String message, Throwable exception) {
        if (this.isInfoEnabled()) {
            this.logInternal(3, message, null, exception);
        }

    }

    /**
     * args is null for plain messages and holds the two placeholder values for warn. throwable is
     * null unless info was given one.
     */
    public abstract void logInternal(int level, String message, Object[] args, Throwable throwable);
}
