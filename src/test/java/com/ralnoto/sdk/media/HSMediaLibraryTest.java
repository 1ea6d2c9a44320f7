package com.ralnoto.sdk.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoto.sdk.tools.ED25519Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The codec rules of the camera library that jobs rest on: the talk/voice-message ADPCM blocks
 * (HSMediaPlayer's recorder encodes, RecordUtils decodes) and the X25519 key agreement of
 * LoginHelper's key exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class HSMediaLibraryTest {

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void adpcmBlocksAndKeyAgreementRoundTrip() {
        // 505 samples of a 440 Hz tone (1010 bytes, what the recorder reads) -> one 256-byte block -> back
        byte[] pcm = new byte[1010];
        for (int i = 0; i < 505; i++) {
            int v = (int) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        byte[] block = new byte[256];
        assertEquals(256, HSMediaLibrary.AdpcmEncode(block, pcm, 256));
        byte[] decoded = new byte[1010];
        assertEquals(1010, HSMediaLibrary.AdpcmDecode(block, decoded));
        long error = 0;
        for (int i = 0; i < 505; i++) {
            short a = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            short b = (short) ((decoded[2 * i] & 0xff) | (decoded[2 * i + 1] << 8));
            error += Math.abs(a - b);
        }
        assertTrue("mean error " + error / 505, error / 505 < 400);

        // RFC 7748 section 6.1
        byte[] alice = hex("77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a");
        byte[] bob = hex("5dab087e624a8a4b79e17f8b83800ee66f3bb1292618b6fd1c2f8b27ff88e0eb");
        byte[] alicePublic = ED25519Utils.getPKeyByte(alice);
        byte[] bobPublic = ED25519Utils.getPKeyByte(bob);
        assertArrayEquals(hex("8520f0098930a754748b7ddcb43ef75a0dbf3a0d26381af4eba4a98eaa9b4e6a"), alicePublic);
        assertArrayEquals(hex("de9edb7d7b7dc1b4d35b61c2ece435373f8343c85b78674dadfc7e146f882b4f"), bobPublic);
        byte[] shared = hex("4a5d9d5ba4ce2de1728e3bf480350f25e07e21c947d19e3376f09b3c1e161742");
        assertArrayEquals(shared, ED25519Utils.getSKeyByte(alice, bobPublic));
        assertArrayEquals(shared, ED25519Utils.getSKeyByte(bob, alicePublic));
    }
}
