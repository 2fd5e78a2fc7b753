/*
 * Wraps a stream and stops reads and skips at a byte limit, in one of two modes chosen by the
 * constructor. In mode 0, over an ExceptionRecordingInputStream, there is no limit until mark(n)
 * sets one of n bytes; reads and skips then count it down and reset() removes it again. In mode 1,
 * over a ByteArrayInputStream with a fixed count, the limit only goes down and mark and reset
 * leave it unchanged.
 */
package io.wrap;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {

    // 0: the limit is set by mark(), 1: the limit is fixed by the constructor
    public final int mode;
    /**
     * Bytes still allowed; Integer.MIN_VALUE in mode 0 means no limit is set.
     */
    public int limit;

    public LimitedInputStream(ExceptionRecordingInputStream inputStream) {
        super(inputStream);
        this.mode = 0;
        this.limit = Integer.MIN_VALUE;
    }

    /**
     * Mode 0 helper: returns -1 when the limit is used up, the count unchanged when no limit is
     * set, otherwise the smaller of the two; with limit 5, a request for 8 becomes 5.
     */
    public long clampToLimit(long byteCount) {
        long i = limit;
        if(i == 0) {
            return -1;
        }else if(limit != Integer.MIN_VALUE){
            if(byteCount > i) {
                byteCount = i;
            }
        }
        return byteCount;
    }

    @Override
    public int available() throws IOException {
        switch (mode) {
            case 0: {
                int i = this.limit;
                if (i == Integer.MIN_VALUE) {
                    // No limit is treated as Integer.MAX_VALUE so min() yields the wrapped
                    // stream's count.
                    i = Integer.MAX_VALUE;
                }
                return Math.min(i, super.available());
            }
            default:
                return Math.min(super.available(), this.limit);
        }
    }

    public void consumeLimit(long j) {
        int i = this.limit;
        // A -1 end-of-stream result must not reduce the limit, and nothing is counted while no
        // limit is set.
        if (i != Integer.MIN_VALUE && j != -1) {
            i = (int) (i - j);
            this.limit = i;
        }
    }

    @Override
    public void mark(int readLimit) {
        switch (mode) {
            case 0:
                synchronized (this) {
                    super.mark(readLimit);
                    // The mark's read limit becomes the byte limit, so at most readLimit bytes can
                    // be read before reset(), the range mark() is asked to remember.
                    this.limit = readLimit;
                }
                return;
            default:
                super.mark(readLimit);
                return;
        }
    }

    @Override
    public int read() throws IOException {
        switch (mode) {
            case 0: {
                int i;
                // Only the -1 result matters here: a limit of 0 ends the stream, any other limit
                // allows one byte.
                if(clampToLimit((long) 1) == -1){
                    return -1;
                }

                i = super.read();
                consumeLimit(1);
                return i;
            }
            default: {
                int i;
                // A used-up limit reads as end of stream without touching the wrapped stream.
                if (this.limit <= 0) {
                    return -1;
                }
                i = super.read();
                if (i >= 0) {
                    this.limit--;
                }
                return i;
            }
        }
    }

    @Override
    public void reset() throws IOException {
        switch (mode) {
            case 0:
                synchronized (this) {
                    super.reset();
                    // Back at the mark, the limit is removed, so reads are unbounded until the
                    // next mark().
                    this.limit = Integer.MIN_VALUE;
                }
                return;
            default:
                super.reset();
                return;
        }
    }

    @Override
    public long skip(long j) throws IOException {
        switch (mode) {
            case 0: {
                long j2;
                j = clampToLimit(j);
                if (j == -1) {
                    // A used-up limit skips nothing and returns 0 rather than -1.
                    j2 = 0;
                } else {
                    j2 = super.skip(j);
                    consumeLimit(j2);
                }
                return j2;
            }
            default: {
                // Example: limit 10, skip(25) asks the wrapped stream for 10; if it skips all 10,
                // the limit becomes 0.
                j = super.skip(Math.min(j, (long) this.limit));
                if (j >= 0) {
                    this.limit = (int) (((long) this.limit) - j);
                }
                return j;
            }
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        switch (mode) {
            case 0: {
                int i;
                // With limit 3, a request for 8 bytes reads at most 3; the limit then falls by the
                // count actually read.
                byteCount = (int) clampToLimit((long) byteCount);
                if (byteCount == -1) {
                    return -1;
                }
                i = super.read(buffer, byteOffset, byteCount);
                consumeLimit(i);
                return i;
            }
            default: {
                int limit = this.limit;
                int i;
                if (limit <= 0) {
                    return -1;
                }
                // Example: limit 4, request 10 reads up to 4 bytes; end of stream (-1) leaves the
                // limit alone.
                i = super.read(buffer, byteOffset, Math.min(byteCount, limit));
                if (i >= 0) {
                    this.limit -= i;
                }
                return i;
            }
        }
    }

    public LimitedInputStream(ByteArrayInputStream inputStream, int limit) {
        super(inputStream);
        this.mode = 1;
        this.limit = limit;
    }
}
