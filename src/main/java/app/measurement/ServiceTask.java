/*
 * Concrete service task for a measurement object whose start hook does nothing.
 */
package app.measurement;

public final class ServiceTask extends AbstractServiceTask {
    @Override
    public final void onStart() {
    }

    public ServiceTask(MeasurementImpl measurement) {
        super(measurement);
    }
}
