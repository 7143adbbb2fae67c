/*
 * Minimal optional holder: the no-argument constructor makes an empty instance, the one-argument
 * form rejects null, and get throws NoSuchElementException when empty, so callers check isPresent
 * first.
 */
package app.view;

import java.util.NoSuchElementException;

public final class Optional<T> {
    public final T value;

    public Optional() {
        this.value = null;
    }

    public final T get() {
        T t = this.value;
        if (t == null) {
            throw new NoSuchElementException("No value present");
        }
        return t;
    }

    public final boolean isPresent() {
        return this.value != null;
    }

    public Optional(T t) {
        if (t == null) {
            throw new NullPointerException("value for optional is empty.");
        }
        this.value = t;
    }
}
