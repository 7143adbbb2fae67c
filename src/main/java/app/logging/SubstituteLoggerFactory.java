package app.logging;

import Rg.Logger;
import Rg.LoggerFactory;
import Sg.QueuedLoggingEvent;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.LinkedBlockingQueue;

public final class SubstituteLoggerFactory implements LoggerFactory {
    public volatile boolean useNopLogger = false;

    public final ConcurrentHashMap loggers = new ConcurrentHashMap();

    public final LinkedBlockingQueue<QueuedLoggingEvent> eventQueue = new LinkedBlockingQueue<>();

    /**
     * synchronized so that concurrent requests for one name get a single instance. useNopLogger is
     * read only at creation, so changing it later leaves existing loggers unchanged.
     */
    @Override
    public final synchronized Logger a(String name) {
        DelegatingLogger logger = (DelegatingLogger) this.loggers.get(name);
        if (logger == null) {
            logger = new DelegatingLogger(name, this.eventQueue, this.useNopLogger);
            this.loggers.put(name, logger);
        }
        return logger;
    }
}
