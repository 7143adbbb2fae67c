/*
 * Request body whose getBytes always returns the codec's encoding of an empty string.
 */
package app.http.body;

public final class EmptyRequestBody extends ByteArrayBody {

  @Override public final byte[] getBytes() { return StringCodec.encode(""); }

  public EmptyRequestBody(byte[] bytes) { super(bytes); }

}
