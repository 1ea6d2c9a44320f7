/*
 * Part of the stand-in for the camera's native library (com.ralnoto.stub.media): the video files
 * the library writes (a live-view recording, a downloaded card recording, a merged time-lapse)
 * and reads back (the local album's player, NVFilePlayer). The real library writes MP4 with
 * H.264/H.265; no encoder is to be had here, so the stand-in writes its own plain container of
 * the frames it hands the app, with the user info that AddUserInfoToMP4File sets:
 *
 *   "SICV", int version (1), int camType, int panoX, int panoY, int panoRad, long startTime,
 *   int recType, int splicing                                     (header, 40 bytes)
 *   then per frame: long timestamp (ms), int codec, int width, int height, int length, bytes
 *
 * big-endian. codec 1 is an I420 picture; other values are frames the app handed in compressed
 * (the time-lapse's H.264 = 0 and H.265 = 40), kept as they are. A file of another kind (an MP4
 * fetched over HTTP) gets the user info as a trailing top-level "free" box holding "SICV" and the
 * same header fields, which MP4 readers skip.
 */
package com.ralnoto.stub.media;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

final class VideoFile {
    static final int CODEC_I420 = 1;
    private static final byte[] MAGIC = {'S', 'I', 'C', 'V'};
    private static final int HEADER_SIZE = 40;
    private static final int INFO_OFFSET = 8;
    private static final int INFO_SIZE = 32;

    /** The user info of a file: what getVideoFileInfoWithStartTime reports. */
    static final class Info {
        int camType;
        int panoX;
        int panoY;
        int panoRad;
        long startTime;
        int recType;
        int splicing;
    }

    /** One frame of a file. */
    static final class Frame {
        long timestamp;
        int codec;
        int width;
        int height;
        int length;
        long offset;
    }

    private VideoFile() {
    }

    /** Writes a file frame by frame; close() finishes it. */
    static final class Writer {
        private final DataOutputStream mOut;
        private int mFrames = 0;

        Writer(String path, Info info) throws IOException {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            mOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            mOut.write(MAGIC);
            mOut.writeInt(1);
            writeInfo(mOut, info);
        }

        synchronized void write(long timestamp, int codec, int width, int height, byte[] data, int length) throws IOException {
            mOut.writeLong(timestamp);
            mOut.writeInt(codec);
            mOut.writeInt(width);
            mOut.writeInt(height);
            mOut.writeInt(length);
            mOut.write(data, 0, length);
            mFrames++;
        }

        synchronized int frames() {
            return mFrames;
        }

        synchronized void close() {
            try {
                mOut.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void writeInfo(DataOutputStream out, Info info) throws IOException {
        out.writeInt(info.camType);
        out.writeInt(info.panoX);
        out.writeInt(info.panoY);
        out.writeInt(info.panoRad);
        out.writeLong(info.startTime);
        out.writeInt(info.recType);
        out.writeInt(info.splicing);
    }

    private static Info readInfo(DataInputStream in) throws IOException {
        Info info = new Info();
        info.camType = in.readInt();
        info.panoX = in.readInt();
        info.panoY = in.readInt();
        info.panoRad = in.readInt();
        info.startTime = in.readLong();
        info.recType = in.readInt();
        info.splicing = in.readInt();
        return info;
    }

    static boolean isStandInFile(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            byte[] magic = new byte[4];
            return in.read(magic) == 4 && java.util.Arrays.equals(magic, MAGIC);
        } catch (IOException e) {
            return false;
        }
    }

    /** The user info of a file (its header, or its trailing box), or null when it has none. */
    static Info readInfo(String path) {
        if (isStandInFile(path)) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
                in.skipBytes(INFO_OFFSET);
                return readInfo(in);
            } catch (IOException e) {
                return null;
            }
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long boxSize = 8 + 4 + INFO_SIZE;
            if (file.length() < boxSize) {
                return null;
            }
            file.seek(file.length() - boxSize);
            byte[] box = new byte[(int) boxSize];
            file.readFully(box);
            DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(box));
            if (in.readInt() != boxSize || in.readInt() != 0x66726565 /* free */ || in.readInt() != 0x53494356 /* SICV */) {
                return null;
            }
            return readInfo(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Sets a file's user info. Returns false when the file cannot be written. */
    static boolean writeInfo(String path, Info info) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            boolean standIn = isStandInFile(path);
            if (!standIn) {
                out.writeInt(8 + 4 + INFO_SIZE);
                out.writeInt(0x66726565);
                out.writeInt(0x53494356);
            }
            writeInfo(out, info);
            out.flush();
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                if (standIn) {
                    raf.seek(INFO_OFFSET);
                } else {
                    if (readInfo(path) != null) {
                        raf.setLength(raf.length() - (8 + 4 + INFO_SIZE));
                    }
                    raf.seek(raf.length());
                }
                raf.write(bytes.toByteArray());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The frames of a stand-in file without their data (offset says where it is; see load), or
     * null when it is not one. A file cut short (still being written) lists what it holds.
     */
    static List<Frame> index(String path) {
        if (!isStandInFile(path)) {
            return null;
        }
        List<Frame> frames = new ArrayList<>();
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long position = HEADER_SIZE;
            long size = file.length();
            while (position + 24 <= size) {
                file.seek(position);
                Frame frame = new Frame();
                frame.timestamp = file.readLong();
                frame.codec = file.readInt();
                frame.width = file.readInt();
                frame.height = file.readInt();
                frame.length = file.readInt();
                frame.offset = position + 24;
                if (frame.length < 0 || frame.offset + frame.length > size) {
                    break;
                }
                frames.add(frame);
                position = frame.offset + frame.length;
            }
        } catch (IOException e) {
            return frames;
        }
        return frames;
    }

    /** Reads the data of an indexed frame. */
    static byte[] load(RandomAccessFile file, Frame frame) throws IOException {
        byte[] data = new byte[frame.length];
        file.seek(frame.offset);
        file.readFully(data);
        return data;
    }
}
