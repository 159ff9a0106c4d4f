// Replacement for the sun.misc-style Decoder.BASE64Decoder (sun.misc.BASE64Decoder.jar): decodes
// Base64 text, ignoring whitespace.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
