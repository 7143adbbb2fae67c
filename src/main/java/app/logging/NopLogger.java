package app.logging;

import Rg.Logger;
import Rg.StringJoiner;

import java.io.Serializable;

/**
 * Discards every message and reports every level as disabled. One instance is shared through
 * NOP_LOGGER. Only i still defers to StringJoiner.b.
 */
public final class NopLogger implements Logger, Serializable {
   public static final NopLogger NOP_LOGGER = new NopLogger();

   @Override
   public final void a(String message) {
   }

   @Override
   public final void b(String message) {
   }

   @Override
   public final boolean c() {
      return false;
   }

   @Override
   public final boolean d() {
      return false;
   }

   @Override
   public final boolean e() {
      return false;
   }

   @Override
   public final boolean f() {
      return false;
   }

   @Override
   public final boolean g() {
      return false;
   }

   @Override
   public final void h(String enumName, String value) {
   }

   @Override
   public final boolean i(int level) {
      return StringJoiner.b((Logger)this, level);
   }

   @Override
   public final void j(InterruptedException exception) {
   }
}
