/*
 * Counts bytes read through a wrapped stream and throws an IOException when the stream ends before
 * expectedLength bytes have arrived, turning a short stream into an error instead of a quiet end
 * of data.
 */
package io.wrap;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {

  public final long expectedLength;
  public int bytesRead;

  public ExpectedLengthInputStream(InputStream stream, long length) {
    super(stream);
    this.expectedLength = length;
  }

  public final void countBytes(int result) throws IOException {
    // A zero-byte read adds nothing; only a negative result, meaning end of stream, triggers the
    // length check.
    if (result >= 0) {
      bytesRead += result;
    } else {
      // Example: expected 100, read 60, end of stream gives 40 > 0 and throws; reading more than
      // expected is not an error.
      if (this.expectedLength - bytesRead > 0) {
        throw new IOException("Failed to read all expected data, expected: "
                + expectedLength
                + ", but read: "
                + bytesRead);
      }
    }
  }
  @Override
  public synchronized int available() throws IOException {
    // Reports at least the bytes still expected, even when the wrapped stream has fewer ready.
    return (int) Math.max(expectedLength - bytesRead, in.available());
  }

  @Override
  public synchronized int read() throws IOException {
    int result = super.read();
    // A returned byte counts as 1; end of stream passes -1 to run the check.
    countBytes((result >= 0) ? 1 : -1);
    return result;
  }

  @Override
  public int read(byte[] b) throws IOException {
    return this.read(b, 0, b.length);
  }

  @Override
  public synchronized int read(byte[] b, int off, int len) throws IOException {
    int result = super.read(b, off, len);
    countBytes(result);
    return result;
  }
}
