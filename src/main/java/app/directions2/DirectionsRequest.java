/*
 * Directions request type that only binds ApiRequest's generic parameters.
 */
package app.directions2;

import app.model.DirectionsData;

public final class DirectionsRequest extends ApiRequest<DirectionsData, DirectionsRequest, DirectionsConfig.DirectionsResult> {

  public DirectionsRequest(RequestContext context) {

    super(context);
  }
}
