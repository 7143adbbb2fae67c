/*
 * Supplies a response type for calls whose body carries no data. It always reports success, with a
 * null result and a null error.
 */
package app.directions2;

import app.client.ApiResponse;
import app.errors.ApiError;

import java.io.Serializable;

public final class EmptyResultHolder implements Serializable {

  public static final class EmptyResult implements ApiResponse<Void> {

    @Override
    public final Void getResult() {

      return null;
    }

    @Override
    public final boolean isSuccessful() {

      return true;
    }

    @Override
    public final ApiError getError() {

      return null;
    }

  }

}
