/*
 * Adapts a status code, a route and a duration to the ApiResponse contract. A fresh instance
 * counts as successful, with status 200 and a duration of -1.
 */
package app.directions2;

import app.client.ApiResponse;
import app.errors.ApiError;
import app.model.RouteData;
import app.model.TimedRoute;

public final class HttpResponse implements ApiResponse {

  public int statusCode = 200;
  public String statusMessage = "OK";
  public double durationSeconds = -1.0;
  public RouteData route = null;
  public String errorMessage = null;

  @Override
  public final Object getResult() {

    TimedRoute timedRoute = new TimedRoute();

    timedRoute.duration = this.durationSeconds;
    timedRoute.route = this.route;
    return timedRoute;
  }

  @Override
  public final boolean isSuccessful() {

    // Success depends only on statusCode. statusMessage and errorMessage are used only to build
    // the error.
    return statusCode == 200;
  }

  @Override
  public final ApiError getError() {

    return isSuccessful() ? null : ApiError.of(this.errorMessage, this.statusMessage);
  }

}
