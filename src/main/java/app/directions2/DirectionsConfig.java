/*
 * Holds the shared endpoint configuration for directions calls, built once in the static
 * initializer, and the response type those calls are read into.
 */
package app.directions2;

import app.api.ApiConfig;
import app.client.ApiResponse;
import app.errors.ApiError;
import app.model.DirectionsData;

public final class DirectionsConfig {

  public static final class DirectionsResult implements ApiResponse<DirectionsData> {

    public String status;
    public String errorMessage;

    @Override
    public final boolean isSuccessful() {

      // Success requires an exact, case-sensitive status of OK, so a null status counts as a
      // failure.
      return "OK".equals(status);
    }

    @Override
    public final ApiError getError() {

      return isSuccessful() ? null : ApiError.of(status, errorMessage);
    }

    @Override
    public final DirectionsData getResult() {

      return new DirectionsData();
    }
  }

  public static final ApiConfig directionsEndpoint;

  static {

    ApiConfig config = new ApiConfig();
    config.path = "/maps/api/directions/json";
    directionsEndpoint = config;
  }
}
