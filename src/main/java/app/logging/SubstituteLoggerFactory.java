/*
 * Hands out one SubstituteLogger per name. Each is created on the first request with the shared
 * event queue and the current useNopLogger value, then cached in loggers and returned on later
 * requests.
 */
package app.logging;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.helpers.SubstituteLogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class SubstituteLoggerFactory implements ILoggerFactory {
    public volatile boolean useNopLogger = false;

    public final ConcurrentHashMap loggers = new ConcurrentHashMap();

    public final LinkedBlockingQueue<SubstituteLoggingEvent> eventQueue = new LinkedBlockingQueue<>();

    @Override
    public final synchronized Logger getLogger(String name) {
        SubstituteLogger logger = (SubstituteLogger) this.loggers.get(name);
        if (logger == null) {
            // The flag's value is copied at creation, so a later change to useNopLogger does not
            // reach loggers already cached.
            logger = new SubstituteLogger(name, this.eventQueue, this.useNopLogger);
            this.loggers.put(name, logger);
        }
        return logger;
    }
}
