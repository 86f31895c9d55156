package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request/response body encoding the HTTP interceptors rest on. */
@RunWith(RobolectricTestRunner.class)
public class XorCodecTest {
    /** The app starts with every Robolectric test and keeps the server address it first reads: the stand-in's. */
    @BeforeClass
    public static void backend() throws Exception {
        com.talvevio.ydd.Backend.start();
    }

    @Test
    public void encodedBodyDecodesToTheSameBytes() {
        byte[] body = "{\"a\":13800138000,\"b\":\"abc\"}".getBytes(StandardCharsets.UTF_8);
        byte[] framed = XorCodec.encodeXor(body, "k3y");
        assertArrayEquals(body, XorCodec.decodeXor(framed, "k3y"));
    }

    @Test
    public void unframedDataIsNotDecoded() {
        byte[] plain = android.util.Base64.encode("plain".getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
        assertNull(XorCodec.decodeXor(plain, "k3y"));
    }
}
