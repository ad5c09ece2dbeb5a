/*
 * Wraps a stream so that at most limit bytes can be read through it; after that, every read
 * reports end of stream.
 */
package com.google.android.play.core.assetpacks;

import java.io.IOException;
import java.io.InputStream;

final class LimitedInputStream extends InputStream {
    LimitedInputStream(InputStream inputStream, long limit) {
        this.stream = inputStream;
        remaining = limit;
    }

    private final InputStream stream;
    private long remaining;

    @Override
    public final void close() throws IOException {
        super.close();
        stream.close();
        // Zeroing the budget makes any read after close return -1 without touching the closed
        // stream.
        remaining = 0;
    }
    @Override
    public final int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        remaining--;
        return stream.read();
    }

    @Override
    public final int read(byte[] bs, int i, int i2) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // The cast is safe because the result never exceeds i2. With 10 bytes left and 4096
        // requested, only 10 are asked for.
        int min = (int) Math.min((long) i2, remaining);
        i2 = stream.read(bs, i, min);
        if (i2 != -1) {
            remaining -= i2;
        }
        return i2;
    }
}
