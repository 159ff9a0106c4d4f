// Replacement for the sun.misc-style Decoder.BASE64Encoder (sun.misc.BASE64Decoder.jar): Base64 text
// with a newline after every 76 characters (57 input bytes); the last line ends with a newline
// only when the input length is a non-zero multiple of 57.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    private static final int BYTES_PER_LINE = 57;

    public String encode(byte[] data) {
        Base64.Encoder encoder = Base64.getEncoder();
        StringBuilder out = new StringBuilder();
        for (int start = 0; start < data.length; start += BYTES_PER_LINE) {
            int end = Math.min(data.length, start + BYTES_PER_LINE);
            byte[] line = new byte[end - start];
            System.arraycopy(data, start, line, 0, line.length);
            out.append(encoder.encodeToString(line));
            if (line.length == BYTES_PER_LINE) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
