package app.animation.internal;

/**
 * Applies a frame range to the renderer, or queues a copy of itself on the owner while no
 * {@link MapDisplay} is attached yet.
 */
public final class DeferredUpdate implements AnimatedDrawable.PendingUpdate {

    /**
     * The drawable whose frame range is updated.
     */
    public final AnimatedDrawable owner;
    /**
     * The first frame in the update range (inclusive).
     */
    public final int start;
    /**
     * The last frame in the update range (inclusive).
     */
    public final int end;


    /**
     * Create a new update that will set the frames from {@code start} to
     * {@code end} inclusive.
     *
     * @param owner the drawable that owns the update
     * @param start the lowest frame (inclusive) to update
     * @param end   the higher frame (inclusive) to update
     */
    public DeferredUpdate(final AnimatedDrawable owner, final int start, final int end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        final AnimatedDrawable owner = this.owner;
        // Read once, so the null check and the branch below act on the same display.
        final MapDisplay d = owner.mapDisplay;
        final int start = this.start;
        final int end = this.end;

        // Without a display the range cannot be applied yet, so a new update with the same bounds
        // is queued on the owner to run later.
        if (d == null) {
            owner.pendingUpdates.add(new DeferredUpdate(owner, start, end));
        } else {
            // 0.99 keeps the whole last frame inside the range
            owner.renderer.setFrameRange(start, end + 0.99f);
        }
    }
}
