/*
 * Wraps another InputStream and passes every call through, storing the IOException thrown by read
 * or skip in the exception field before rethrowing it, so a caller can check afterwards whether
 * the underlying stream failed. The delegate is assigned through its public field, not a
 * constructor. The static pool is an ArrayDeque of instances, created empty at class load.
 */
package io.wrap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ExceptionRecordingInputStream extends InputStream {
    public static final ArrayDeque<ExceptionRecordingInputStream> pool;

    public InputStream delegate;
    /**
     * Only read and skip failures are recorded, and nothing in this class clears the field again.
     */
    public IOException exception;

    static {
        // Makes sure CharTable is initialized before the pool is created
        char[] table = CharTable.VALUES;
        // Capacity 0 only sizes the initial array; the deque still grows as instances are added.
        pool = new ArrayDeque<>(0);
    }

    @Override
    public final int available() throws IOException {
        // delegate must be set before any call, since every method dereferences it directly.
        return delegate.available();
    }


    @Override
    public final void close() throws IOException {
        delegate.close();
    }

    @Override
    public final void mark(int readlimit) {
        delegate.mark(readlimit);
    }

    @Override
    public final boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public final int read() throws IOException {
        try {
            return delegate.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        delegate.reset();
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        try {
            return delegate.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        try {
            return delegate.read(buffer);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            return delegate.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
