/*
 * Part of the stand-in for the camera's native library (com.ralnoto.stub.media): the codec work
 * the library does that a plain rule does for real here: IMA ADPCM (the 256-byte block of 505
 * 16-bit mono samples that RecordUtils and HSMediaPlayer's recorder use), I420 to RGB 565 (what
 * the screenshot callers read), AES-128 for the SDK's JSON and file data, and the stand-in
 * camera's picture and sound (a test frame that changes every frame, a tone).
 */
package com.ralnoto.stub.media;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Codecs {
    private Codecs() {
    }

    // ---------------------------------------------------------------- IMA ADPCM

    /** IMA ADPCM block (Microsoft/DVI layout, mono): 4-byte header, then 2 samples per byte. */
    static final int ADPCM_BLOCK = 256;
    static final int ADPCM_HEADER = 4;

    private static final int[] STEPS = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45, 50, 55, 60, 66,
            73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371, 408,
            449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
            2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630,
            9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794,
            32767};
    private static final int[] INDEX_STEP = {-1, -1, -1, -1, 2, 4, 6, 8};

    /** The encoder's step index carries over from one block to the next, as a stream encoder's. */
    private static int sEncoderIndex = 0;

    static int samplesPerBlock(int blockSize) {
        return (blockSize - ADPCM_HEADER) * 2 + 1;
    }

    /**
     * Encodes the 16-bit little-endian mono PCM in pcm (short input is padded with silence) into
     * one block of blockSize bytes at out[0]. Returns blockSize, or -1 for bad arguments.
     */
    static synchronized int adpcmEncode(byte[] out, byte[] pcm, int blockSize) {
        if (out == null || pcm == null || blockSize <= ADPCM_HEADER || out.length < blockSize) {
            return -1;
        }
        int count = samplesPerBlock(blockSize);
        int predictor = sample(pcm, 0);
        int index = sEncoderIndex;
        out[0] = (byte) predictor;
        out[1] = (byte) (predictor >> 8);
        out[2] = (byte) index;
        out[3] = 0;
        for (int i = 1; i < count; i++) {
            int nibble = encodeNibble(sample(pcm, i), predictor, index);
            predictor = decodeStep(nibble, predictor, index);
            index = nextIndex(nibble, index);
            int at = ADPCM_HEADER + (i - 1) / 2;
            if ((i - 1) % 2 == 0) {
                out[at] = (byte) nibble;
            } else {
                out[at] = (byte) (out[at] | (nibble << 4));
            }
        }
        sEncoderIndex = index;
        return blockSize;
    }

    /**
     * Decodes the blocks in src (256 bytes each; a shorter src is one block) into 16-bit
     * little-endian PCM in dst, as far as dst holds. Returns the bytes written, or -1.
     */
    static int adpcmDecode(byte[] src, byte[] dst) {
        if (src == null || dst == null || src.length <= ADPCM_HEADER) {
            return -1;
        }
        int blockSize = Math.min(ADPCM_BLOCK, src.length);
        int written = 0;
        for (int block = 0; block + blockSize <= src.length; block += blockSize) {
            int predictor = (short) ((src[block] & 0xff) | (src[block + 1] << 8));
            int index = Math.max(0, Math.min(88, src[block + 2] & 0xff));
            if (written + 2 > dst.length) {
                break;
            }
            written = putSample(dst, written, predictor);
            int count = samplesPerBlock(blockSize);
            for (int i = 1; i < count && written + 2 <= dst.length; i++) {
                int b = src[block + ADPCM_HEADER + (i - 1) / 2] & 0xff;
                int nibble = (i - 1) % 2 == 0 ? b & 0x0f : b >> 4;
                predictor = decodeStep(nibble, predictor, index);
                index = nextIndex(nibble, index);
                written = putSample(dst, written, predictor);
            }
        }
        return written;
    }

    private static int encodeNibble(int sample, int predictor, int index) {
        int step = STEPS[index];
        int diff = sample - predictor;
        int nibble = 0;
        if (diff < 0) {
            nibble = 8;
            diff = -diff;
        }
        if (diff >= step) {
            nibble |= 4;
            diff -= step;
        }
        step >>= 1;
        if (diff >= step) {
            nibble |= 2;
            diff -= step;
        }
        step >>= 1;
        if (diff >= step) {
            nibble |= 1;
        }
        return nibble;
    }

    private static int decodeStep(int nibble, int predictor, int index) {
        int step = STEPS[index];
        int diff = step >> 3;
        if ((nibble & 4) != 0) {
            diff += step;
        }
        if ((nibble & 2) != 0) {
            diff += step >> 1;
        }
        if ((nibble & 1) != 0) {
            diff += step >> 2;
        }
        predictor += (nibble & 8) != 0 ? -diff : diff;
        return Math.max(-32768, Math.min(32767, predictor));
    }

    private static int nextIndex(int nibble, int index) {
        return Math.max(0, Math.min(88, index + INDEX_STEP[nibble & 7]));
    }

    private static int sample(byte[] pcm, int i) {
        if (2 * i + 1 >= pcm.length) {
            return 0;
        }
        return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
    }

    private static int putSample(byte[] dst, int at, int value) {
        dst[at] = (byte) value;
        dst[at + 1] = (byte) (value >> 8);
        return at + 2;
    }

    // ---------------------------------------------------------------- YUV

    /**
     * I420 planes (y: width*height, u and v: a quarter each) to RGB 565 little-endian, 2 bytes a
     * pixel (what Bitmap.Config.RGB_565's copyPixelsFromBuffer reads). BT.601 video range.
     * Returns the bytes written, or -1 when a buffer is too small.
     */
    static int i420ToRgb565(byte[] y, byte[] u, byte[] v, int width, int height, byte[] out) {
        int chromaWidth = (width + 1) / 2;
        int chromaSize = chromaWidth * ((height + 1) / 2);
        if (width <= 0 || height <= 0 || y == null || u == null || v == null || out == null
                || y.length < width * height || u.length < chromaSize || v.length < chromaSize
                || out.length < width * height * 2) {
            return -1;
        }
        int o = 0;
        for (int row = 0; row < height; row++) {
            int chromaRow = (row / 2) * chromaWidth;
            for (int col = 0; col < width; col++) {
                int luma = Math.max(0, (y[row * width + col] & 0xff) - 16);
                int cu = (u[chromaRow + col / 2] & 0xff) - 128;
                int cv = (v[chromaRow + col / 2] & 0xff) - 128;
                int c = 1192 * luma;
                int r = clamp((c + 1634 * cv) >> 10);
                int g = clamp((c - 833 * cv - 400 * cu) >> 10);
                int b = clamp((c + 2066 * cu) >> 10);
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                out[o++] = (byte) pixel;
                out[o++] = (byte) (pixel >> 8);
            }
        }
        return o;
    }

    /** Splits one I420 frame into its planes and converts it (see i420ToRgb565). */
    static int i420ToRgb565(byte[] frame, int width, int height, byte[] out) {
        int ySize = width * height;
        int chromaSize = ((width + 1) / 2) * ((height + 1) / 2);
        if (frame == null || frame.length < ySize + 2 * chromaSize) {
            return -1;
        }
        byte[] y = new byte[ySize];
        byte[] u = new byte[chromaSize];
        byte[] v = new byte[chromaSize];
        System.arraycopy(frame, 0, y, 0, ySize);
        System.arraycopy(frame, ySize, u, 0, chromaSize);
        System.arraycopy(frame, ySize + chromaSize, v, 0, chromaSize);
        return i420ToRgb565(y, u, v, width, height, out);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /**
     * The stand-in camera's picture: an I420 frame of width x height for frame number n, a
     * gradient with a bright bar, both moving every frame, over colours that turn with n.
     */
    static byte[] testFrame(int width, int height, long n) {
        int ySize = width * height;
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] frame = new byte[ySize + 2 * chromaWidth * chromaHeight];
        int bar = (int) ((n * 4) % width);
        int barWidth = Math.max(2, width / 16);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                boolean inBar = col >= bar && col < bar + barWidth;
                frame[row * width + col] = (byte) (inBar ? 235 : 16 + ((col + row + (int) n * 2) % 200));
            }
        }
        int uBase = ySize;
        int vBase = ySize + chromaWidth * chromaHeight;
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                int quadrant = (col * 2 < width ? 0 : 1) + (row * 2 < height ? 0 : 2);
                int hue = (int) ((n + quadrant * 16) % 64);
                frame[uBase + row * chromaWidth + col] = (byte) (64 + hue * 2);
                frame[vBase + row * chromaWidth + col] = (byte) (192 - hue * 2);
            }
        }
        return frame;
    }

    /** The stand-in camera's sound: bytes of 16-bit little-endian 8 kHz mono tone, from sample first. */
    static byte[] tone(long first, int bytes) {
        byte[] pcm = new byte[bytes];
        for (int i = 0; i < bytes / 2; i++) {
            int value = (int) (6000 * Math.sin(2 * Math.PI * 440 * (first + i) / 8000.0));
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        return pcm;
    }

    // ---------------------------------------------------------------- AES

    static final int AES_ECB = 1;
    static final int AES_CBC = 2;

    /**
     * AES-128 of in[0, length) in ECB (mode 1) or CBC (mode 2) with PKCS#7 padding; encrypt or
     * decrypt. Decryption keeps the data as it is when the padding is not valid PKCS#7. Null for
     * other modes or a key that is not 16 bytes.
     */
    static byte[] aes(boolean encrypt, int mode, byte[] key, byte[] iv, byte[] in, int length) {
        if (key == null || key.length < 16 || in == null || length < 0 || length > in.length) {
            return null;
        }
        if (mode != AES_ECB && mode != AES_CBC) {
            return null;
        }
        if (!encrypt && length % 16 != 0) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(mode == AES_ECB ? "AES/ECB/NoPadding" : "AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key, 0, 16, "AES");
            int op = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (mode == AES_ECB) {
                cipher.init(op, keySpec);
            } else {
                if (iv == null || iv.length < 16) {
                    return null;
                }
                cipher.init(op, keySpec, new IvParameterSpec(iv, 0, 16));
            }
            if (encrypt) {
                int pad = 16 - length % 16;
                byte[] padded = new byte[length + pad];
                System.arraycopy(in, 0, padded, 0, length);
                for (int i = length; i < padded.length; i++) {
                    padded[i] = (byte) pad;
                }
                return cipher.doFinal(padded);
            }
            byte[] plain = cipher.doFinal(in, 0, length);
            int pad = plain.length > 0 ? plain[plain.length - 1] & 0xff : 0;
            boolean valid = pad >= 1 && pad <= 16 && pad <= plain.length;
            for (int i = plain.length - pad; valid && i < plain.length; i++) {
                valid = (plain[i] & 0xff) == pad;
            }
            if (!valid) {
                return plain;
            }
            byte[] out = new byte[plain.length - pad];
            System.arraycopy(plain, 0, out, 0, out.length);
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
