package app.logging;

import org.slf4j.ILoggerFactory;
import org.slf4j.IMarkerFactory;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.NOPLoggerFactory;
import org.slf4j.helpers.NOPMDCAdapter;
import org.slf4j.spi.MDCAdapter;
import org.slf4j.spi.SLF4JServiceProvider;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The factory is one NOPLoggerFactory created per binder and returned from every getLoggerFactory()
 * call. initialize() does nothing.
 */
public final class NopLoggerBinder implements SLF4JServiceProvider {
   public final NOPLoggerFactory loggerFactory = new NOPLoggerFactory();
   public final IMarkerFactory markerFactory = new BasicMarkerFactory();
   /**
    * MDC puts made through this adapter are not kept, so gets find nothing.
    */
   public final MDCAdapter mdcAdapter = new NOPMDCAdapter();

   public NopLoggerBinder() {
      new ConcurrentHashMap();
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
      // The fixed version string that SLF4J reads from this provider when it checks compatibility.
      return "2.0.99";
   }
}
