/*
 * Copies an input stream into memory 4096 bytes at a time, closes it, and decodes the collected
 * bytes as UTF-8; a null stream returns an empty string.
 */
package textio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StreamUtils {
    /**
     * Reads the whole stream as UTF-8 and closes it. A null stream gives "".
     */
    public static String readText(InputStream in) {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException e) {
        }
        // Decoding once at the end keeps a multi-byte character intact even when it is split
        // across two reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
