package app.logging;

import Rg.Logger;
import Rg.StringJoiner;

import java.io.Serializable;

/**
 * Each message method first checks its matching enabled flag, so disabled levels build no
 * arguments. Subclasses implement only logInternal.
 */
public abstract class AbstractLogger implements Logger, Serializable {
    public String name;

    @Override
    public final void a(String message) {
        if (this.d()) {
            this.logInternal(4, message, null, null);
        }

    }

    @Override
    public final void b(String message) {
        if (this.f()) {
            this.logInternal(3, message, null, null);
        }

    }

    @Override
    public final void h(String enumName, String value) {
        if (this.c()) {
            Object[] args = new Object[]{enumName, value};
            // The two placeholders are filled in order by enumName, then value.
            this.logInternal(2, "Unknown type for enum {}: '{}'", args, null);
        }

    }

    @Override
    public final boolean i(int level) {
        return StringJoiner.b((Logger)this, level);
    }

    @Override
    public final void j(InterruptedException exception) {
        if (this.f()) {
            this.logInternal(3, "Interrupted", null, exception);
        }

    }

    public abstract void logInternal(int level, String message, Object[] args, Throwable throwable);
}
