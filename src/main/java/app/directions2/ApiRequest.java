/*
 * Base class for typed API requests. Each instance carries its request context, plus the endpoint
 * and response class taken from DirectionsConfig. It also holds a multimap of query parameters
 * filled through addQueryParam. callback starts out null.
 */
package app.directions2;

import app.api.ApiConfig;
import app.client.ApiResponse;
import app.client.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ApiRequest<T, A extends ApiRequest<T, A, R>, R extends ApiResponse<T>> {

  public final HashMap<String, List<String>> queryParams;
  public final HashMap extras;
  public final RequestContext config;
  public final ApiConfig endpoint;
  public final Class<? extends R> responseClass;
  public ResultCallback callback;

  public ApiRequest(RequestContext cfg) {

    ApiConfig endpoint = DirectionsConfig.directionsEndpoint;
    this.queryParams = new HashMap();
    this.extras = new HashMap();

    this.config = cfg;
    this.endpoint = endpoint;
    this.responseClass = (Class<? extends R>) (Class) DirectionsConfig.DirectionsResult.class;

  }

  /**
   * Repeated names keep every value in call order. For example, adding a=1 and then a=2 leaves a
   * mapped to [1, 2].
   */
  public final void addQueryParam(String name, String value) {

    if (this.queryParams.get(name) == null) {
      this.queryParams.put(name, new ArrayList());
    }

    this.queryParams.get(name).add(value);
  }
}
