/*
 * Response body whose getBytes always returns the codec's encoding of an empty string.
 */
package app.http.body;

public final class EmptyResponseBody extends ByteArrayBody {

  @Override public final byte[] getBytes() { return StringCodec.encode(""); }

  public EmptyResponseBody(byte[] bytes) { super(bytes); }

}
