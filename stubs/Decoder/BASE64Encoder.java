// Stand-in for Decoder.BASE64Encoder (a copy of sun.misc.BASE64Encoder that no registry serves):
// standard Base64 in lines of 76 characters, separated by "\n". Only the member the code calls.
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {
    private static final Base64.Encoder LINES_OF_76 =
            Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII));

    public String encode(byte[] data) {
        return LINES_OF_76.encodeToString(data);
    }
}
