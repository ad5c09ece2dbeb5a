/*
 * Encoder that writes a ByteBuffer to a file and reports success as a boolean.
 */
package com.ralvovio.demo;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferEncoder implements Encoder<ByteBuffer> {

    @Override
    public boolean write(@NonNull ByteBuffer data, @NonNull File file,
            @NonNull EncodeOptions options) {
        boolean success = false;
        try {
            // The boolean stays false when writeToFile throws an IOException, so callers see
            // failure as false and get no exception.
            FileUtils.writeToFile(data, file);
            success = true;
        } catch (IOException expected) {
            // Failed to write data
        }
        return success;
    }
}
