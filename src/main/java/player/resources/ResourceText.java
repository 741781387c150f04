/*
 * Reads a raw resource fully into memory and decodes it as UTF-8 text, closing the stream even
 * when reading fails.
 */
package player.resources;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a raw resource as UTF-8 text.
 */
public class ResourceText {
    public static String read(Resources resources, int id) throws IOException {
        try (InputStream in = resources.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop ends once read returns no bytes, at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding all bytes at once keeps a multibyte character intact when it falls across
            // two buffer reads.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
