package app.logging;

import Vg.LoggingServiceProvider;
import Rg.LoggerFactory;

import app.session2.RealmCloser;

import j$.util.concurrent.ConcurrentHashMap;

/**
 * The factory is one RealmCloser created per binder and returned from every b() call. a() does
 * nothing.
 */
public final class NopLoggerBinder implements LoggingServiceProvider {
   public final RealmCloser loggerFactory = new RealmCloser();

   public NopLoggerBinder() {
      new ConcurrentHashMap();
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
      return "2.0.99";
   }
}
