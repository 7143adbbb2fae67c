/*
 * Component bound to one measurement service, built on that service's host.
 */
package app.measurement;

import component.BaseComponent;

public class ServiceHelper extends BaseComponent {
    public final MeasurementImpl service;

    public ServiceHelper(MeasurementImpl service) {
        super(service.host);
        this.service = service;
    }
}
