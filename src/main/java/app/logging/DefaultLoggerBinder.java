/*
 * An SLF4J service provider whose logger factory, marker factory and MDC adapter are built once
 * per binder and returned on every request: a SubstituteLoggerFactory, a BasicMarkerFactory and a
 * BasicMDCAdapter.
 */
package app.logging;

import org.slf4j.ILoggerFactory;
import org.slf4j.IMarkerFactory;
import org.slf4j.helpers.BasicMDCAdapter;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.spi.MDCAdapter;
import org.slf4j.spi.SLF4JServiceProvider;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Every getLoggerFactory() call returns the same SubstituteLoggerFactory. initialize() does nothing.
 */
public final class DefaultLoggerBinder implements SLF4JServiceProvider {
    /**
     * Shared by every request, so asking twice for the same logger name yields the one cached
     * SubstituteLogger.
     */
    public final SubstituteLoggerFactory loggerFactory = new SubstituteLoggerFactory();
    public final IMarkerFactory markerFactory = new BasicMarkerFactory();
    public final MDCAdapter mdcAdapter = new BasicMDCAdapter();

    public DefaultLoggerBinder() {
        new ConcurrentHashMap();
        new ThreadLocal();
        new MdcInheritableThreadLocal();
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final ILoggerFactory getLoggerFactory() {
        return this.loggerFactory;
    }

    @Override
    public final IMarkerFactory getMarkerFactory() {
        return this.markerFactory;
    }

    @Override
    public final MDCAdapter getMDCAdapter() {
        return this.mdcAdapter;
    }

    @Override
    public final String getRequestedApiVersion() {
        // Any caller that asks this provider for its API version gets an
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
