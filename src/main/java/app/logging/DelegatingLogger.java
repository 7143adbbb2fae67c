/*
 * A named logger that sends every interface call to the logger chosen by resolveDelegate. That is
 * the delegate once it is set; otherwise NopLogger.NOP_LOGGER when useNopLogger is true; otherwise
 * one EventRecordingLogger, created on first use and tied to this logger and the event queue.
 * Equality and hash code rest on the name alone, so two instances with the same name are equal
 * whatever their delegates. isLogMethodAvailable checks by reflection whether the delegate's class
 * has a public log(LoggingEvent) method and caches the answer.
 */
package app.logging;

import Rg.Logger;
import Sg.EventRecordingLogger;
import Sg.LoggingEvent;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements Logger {
    public final String name;
    /**
     * Volatile so that a delegate set on one thread is seen by resolveDelegate on others. Once
     * set, it takes precedence over both fallbacks.
     */
    public volatile Logger delegate;
    /**
     * Null until isLogMethodAvailable first runs. After that it holds the cached answer.
     */
    public Boolean logMethodAvailable;
    public Method logMethod;
    public EventRecordingLogger eventLogger;
    public final LinkedBlockingQueue eventQueue;
    public final boolean useNopLogger;

    public DelegatingLogger(String name, LinkedBlockingQueue eventQueue, boolean useNopLogger) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.useNopLogger = useNopLogger;
    }

    @Override
    public final void a(String message) {
        this.resolveDelegate().a(message);
    }

    @Override
    public final void b(String message) {
        this.resolveDelegate().b(message);
    }

    @Override
    public final boolean c() {
        return this.resolveDelegate().c();
    }

    @Override
    public final boolean d() {
        return this.resolveDelegate().d();
    }

    @Override
    public final boolean e() {
        return this.resolveDelegate().e();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || DelegatingLogger.class != other.getClass())
            return false;
        DelegatingLogger that = (DelegatingLogger) other;
        return this.name.equals(that.name);
    }

    @Override
    public final boolean f() {
        return this.resolveDelegate().f();
    }

    @Override
    public final boolean g() {
        return this.resolveDelegate().g();
    }

    @Override
    public final void h(String enumName, String value) {
        this.resolveDelegate().h(enumName, value);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final boolean i(int level) {
        return this.resolveDelegate().i(level);
    }

    @Override
    public final void j(InterruptedException exception) {
        this.resolveDelegate().j(exception);
    }

    public final Logger resolveDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        }
        if (this.useNopLogger) {
            return NopLogger.NOP_LOGGER;
        }
        // Built once and then reused, so every call made before a delegate is set reaches the same
        // EventRecordingLogger and queue.
        if (this.eventLogger == null) {
            EventRecordingLogger logger = new EventRecordingLogger();
            logger.b = this;
            logger.c = this.eventQueue;
            this.eventLogger = logger;
        }
        return this.eventLogger;
    }

    public final boolean isLogMethodAvailable() {
        if (this.logMethodAvailable != null) {
            return this.logMethodAvailable;
        }
        try {
            // delegate must be non-null here, or getClass throws NullPointerException. The result
            // is cached, so a later change of delegate is not checked again.
            this.logMethod = this.delegate.getClass().getMethod("log", LoggingEvent.class);
            this.logMethodAvailable = Boolean.TRUE;
        } catch (NoSuchMethodException e) {
            this.logMethodAvailable = Boolean.FALSE;
        }
        return this.logMethodAvailable;
    }
}
