/*
 * Reads bytes by advancing the ByteBuffer's own position, so the stream and any other user of the
 * same buffer share one position. mark() and reset() save and restore that position, and the read
 * limit passed to mark() is ignored.
 */
package io.wrap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

// InputStream implementation backed by a {@link ByteBuffer}
public final class ByteBufferInputStream extends InputStream {
    public final ByteBuffer buffer;
    /**
     * -1 means no mark has been set; reset() throws until mark() is called.
     */
    public int markedPosition = -1;

    /**
     * The {@link ByteBuffer} to back this {@link java.io.InputStream}.
     */
    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final synchronized void mark(int readlimit) {
        markedPosition = buffer.position();
    }

    @Override
    public final int read() {
        if (!buffer.hasRemaining()) return -1;

        // Masking with 0xFF turns a signed byte such as -1 into 255, keeping -1 free to mean end
        // of stream.
        return buffer.get() & 0xFF;
    }

    @Override
    public final int read(byte[] buffer, int offset, int byteCount) {
        if (!this.buffer.hasRemaining()) return -1;

        // Clamps the request to what is left: asking for 10 with 4 remaining copies 4 and returns
        // 4.
        byteCount = Math.min(byteCount, this.buffer.remaining());
        this.buffer.get(buffer, offset, byteCount);
        return byteCount;
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (markedPosition == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        ((Buffer) buffer).position(markedPosition);
    }

    @Override
    public final long skip(long byteCount) {
        if (!buffer.hasRemaining()) return 0;

        // With 3 bytes remaining, skip(100) moves the position by 3 and returns 3; the clamp also
        // keeps the int cast in range.
        byteCount = Math.min(byteCount, buffer.remaining());
        ((Buffer) buffer).position((int) (buffer.position() + byteCount));
        return byteCount;
    }

    @Override
    public final int available() {
        return buffer.remaining();
    }

    @Override
    public final boolean markSupported() {
        return true;
    }
}
