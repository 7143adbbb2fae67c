package app.logging;

import Vg.LoggingServiceProvider;
import Rg.LoggerFactory;

import j$.util.concurrent.ConcurrentHashMap;

/**
 * Every b() call returns the same SubstituteLoggerFactory. a() does nothing.
 */
public final class DefaultLoggerBinder implements LoggingServiceProvider {
    public final SubstituteLoggerFactory loggerFactory = new SubstituteLoggerFactory();

    public DefaultLoggerBinder() {
        new ConcurrentHashMap();
        new ThreadLocal();
        new MdcInheritableThreadLocal();
    }

    @Override
    public final void a() {
    }

    @Override
    public final LoggerFactory b() {
        return this.loggerFactory;
    }

    @Override
    public final String c() {
        // Always throws, so callers must never ask this binder for a version string.
        throw new UnsupportedOperationException();
    }
}
