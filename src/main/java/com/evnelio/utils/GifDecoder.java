package com.evnelio.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes an animated GIF held in memory into whole-canvas frames. read parses the file and finds
 * the frames; advance moves to the next frame and getNextFrame renders it, applying each earlier
 * frame's disposal, so frames come out as they appear on screen.
 */
public class GifDecoder {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private static final int MAX_CODES = 4096;
    private static final int DISPOSE_BACKGROUND = 2;
    private static final int DISPOSE_PREVIOUS = 3;

    private byte[] data;
    private int pos;
    private int status;
    private int width;
    private int height;
    private int[] globalColorTable;
    private final List<Frame> frames = new ArrayList<>();
    private int frameIndex = -1;
    private int renderedIndex = -1;
    private int[] canvas;
    private int[] savedCanvas;
    /**
     * A graphic control extension belongs to the image after it, so it waits here as a frame until
     * the image descriptor comes.
     */
    private Frame pending;

    /**
     * One image of the file: its rectangle on the canvas, how it is drawn and where its
     * compressed pixels start.
     */
    private static class Frame {
        int x, y, w, h;
        boolean interlace;
        boolean transparency;
        int transIndex;
        int dispose;
        int delay;
        int[] colorTable;
        int dataStart;
    }

    /**
     * Parses the whole GIF. Returns STATUS_OK, STATUS_OPEN_ERROR for no data, or
     * STATUS_FORMAT_ERROR when the data is not a GIF; frames read before a damaged block are kept.
     */
    public int read(byte[] gifData) {
        frames.clear();
        pending = null;
        frameIndex = -1;
        renderedIndex = -1;
        data = gifData;
        pos = 0;
        if (data == null || data.length == 0) {
            status = STATUS_OPEN_ERROR;
            return status;
        }
        status = STATUS_OK;
        try {
            readHeader();
            if (status == STATUS_OK) {
                readContents();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // The file ended inside a block.
            status = STATUS_FORMAT_ERROR;
        }
        if (frames.isEmpty() && status == STATUS_OK) {
            status = STATUS_FORMAT_ERROR;
        }
        return status;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * Display time of frame n in milliseconds, or -1 for no such frame.
     */
    public int getDelay(int n) {
        if (n < 0 || n >= frames.size()) {
            return -1;
        }
        return frames.get(n).delay;
    }

    /**
     * Moves to the next frame, back to the first after the last.
     */
    public void advance() {
        if (!frames.isEmpty()) {
            frameIndex = (frameIndex + 1) % frames.size();
        }
    }

    /**
     * The current frame as the whole canvas, or null before the first advance. Each call gives a
     * new bitmap.
     */
    public Bitmap getNextFrame() {
        if (frames.isEmpty() || frameIndex < 0) {
            return null;
        }
        // Frames build on the ones before, so a jump back starts again from the first.
        if (renderedIndex < 0 || frameIndex <= renderedIndex) {
            canvas = new int[width * height];
            savedCanvas = null;
            renderedIndex = -1;
        }
        while (renderedIndex < frameIndex) {
            if (renderedIndex >= 0) {
                dispose(frames.get(renderedIndex));
            }
            renderedIndex++;
            drawFrame(frames.get(renderedIndex));
        }
        return Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
    }

    private void readHeader() {
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        pos = 6;
        width = readShort();
        height = readShort();
        int packed = readByte();
        pos += 2; // background colour index and pixel aspect ratio
        if ((packed & 0x80) != 0) {
            globalColorTable = readColorTable(2 << (packed & 7));
        }
    }

    private void readContents() {
        while (true) {
            int code = readByte();
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                int label = readByte();
                if (label == 0xF9) {
                    readGraphicControl();
                } else {
                    skipBlocks();
                }
            } else if (code == 0x3B) {
                return;
            } else {
                status = STATUS_FORMAT_ERROR;
                return;
            }
        }
    }

    private void readGraphicControl() {
        pending = new Frame();
        readByte(); // block size, always 4
        int packed = readByte();
        pending.dispose = (packed & 0x1C) >> 2;
        pending.transparency = (packed & 1) != 0;
        pending.delay = readShort() * 10;
        pending.transIndex = readByte();
        readByte(); // block terminator
    }

    private void readImage() {
        Frame frame = pending != null ? pending : new Frame();
        pending = null;
        frame.x = readShort();
        frame.y = readShort();
        frame.w = readShort();
        frame.h = readShort();
        int packed = readByte();
        frame.interlace = (packed & 0x40) != 0;
        if ((packed & 0x80) != 0) {
            frame.colorTable = readColorTable(2 << (packed & 7));
        } else {
            frame.colorTable = globalColorTable;
        }
        frame.dataStart = pos;
        readByte(); // LZW minimum code size
        skipBlocks();
        if (frame.colorTable == null) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        frames.add(frame);
    }

    private int[] readColorTable(int entries) {
        int[] table = new int[256];
        for (int i = 0; i < entries; i++) {
            int r = readByte();
            int g = readByte();
            int b = readByte();
            table[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private void skipBlocks() {
        int size;
        while ((size = readByte()) > 0) {
            pos += size;
        }
    }

    private int readByte() {
        return data[pos++] & 0xFF;
    }

    private int readShort() {
        return readByte() | (readByte() << 8);
    }

    /**
     * Undoes a drawn frame as its disposal asks before the next one is drawn: method 2 clears its
     * rectangle to transparent, method 3 brings back the canvas from before it.
     */
    private void dispose(Frame frame) {
        if (frame.dispose == DISPOSE_BACKGROUND) {
            for (int row = Math.max(frame.y, 0); row < Math.min(frame.y + frame.h, height); row++) {
                int start = row * width + Math.max(frame.x, 0);
                int end = row * width + Math.min(frame.x + frame.w, width);
                if (start < end) {
                    Arrays.fill(canvas, start, end, 0);
                }
            }
        } else if (frame.dispose == DISPOSE_PREVIOUS && savedCanvas != null) {
            System.arraycopy(savedCanvas, 0, canvas, 0, canvas.length);
        }
    }

    private void drawFrame(Frame frame) {
        if (frame.dispose == DISPOSE_PREVIOUS) {
            savedCanvas = canvas.clone();
        }
        byte[] indices = decodePixels(frame);
        int pass = 1;
        int step = 8;
        int line = 0;
        for (int i = 0; i < frame.h; i++) {
            int row = i;
            if (frame.interlace) {
                // Rows come in four passes: every 8th from 0, every 8th from 4, every 4th from 2,
                // every 2nd from 1.
                while (line >= frame.h) {
                    pass++;
                    switch (pass) {
                        case 2:
                            line = 4;
                            break;
                        case 3:
                            line = 2;
                            step = 4;
                            break;
                        default:
                            line = 1;
                            step = 2;
                            break;
                    }
                }
                row = line;
                line += step;
            }
            int canvasRow = row + frame.y;
            if (canvasRow < 0 || canvasRow >= height) {
                continue;
            }
            for (int col = 0; col < frame.w; col++) {
                int canvasCol = col + frame.x;
                if (canvasCol >= width) {
                    break;
                }
                int index = indices[i * frame.w + col] & 0xFF;
                if (frame.transparency && index == frame.transIndex) {
                    continue;
                }
                canvas[canvasRow * width + canvasCol] = frame.colorTable[index];
            }
        }
    }

    /**
     * LZW-decodes a frame's data sub-blocks into one colour index per pixel, in stream order.
     * Pixels missing from a short stream stay index 0.
     */
    private byte[] decodePixels(Frame frame) {
        int pixelCount = frame.w * frame.h;
        byte[] out = new byte[pixelCount];
        int p = frame.dataStart;
        int minCodeSize = data[p++] & 0xFF;
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int next = clear + 2;
        int previous = -1;
        int first = 0;
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];
        for (int code = 0; code < clear && code < MAX_CODES; code++) {
            suffix[code] = (byte) code;
        }
        int bits = 0;
        int datum = 0;
        int blockLeft = 0;
        int written = 0;
        while (written < pixelCount) {
            while (bits < codeSize) {
                if (blockLeft == 0) {
                    blockLeft = p < data.length ? data[p++] & 0xFF : 0;
                    if (blockLeft == 0) {
                        return out;
                    }
                }
                datum |= (data[p++] & 0xFF) << bits;
                bits += 8;
                blockLeft--;
            }
            int code = datum & codeMask;
            datum >>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                codeMask = (1 << codeSize) - 1;
                next = clear + 2;
                previous = -1;
                continue;
            }
            if (code == end || code > next) {
                break;
            }
            if (previous == -1) {
                if (code >= clear) {
                    break;
                }
                out[written++] = suffix[code];
                previous = code;
                first = code;
                continue;
            }
            int incoming = code;
            int top = 0;
            if (code == next) {
                // The code being defined now: the previous string plus its own first byte.
                stack[top++] = (byte) first;
                code = previous;
            }
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xFF;
            stack[top++] = (byte) first;
            if (next < MAX_CODES) {
                prefix[next] = (short) previous;
                suffix[next] = (byte) first;
                next++;
                if ((next & codeMask) == 0 && next < MAX_CODES) {
                    codeSize++;
                    codeMask = (1 << codeSize) - 1;
                }
            }
            previous = incoming;
            while (top > 0 && written < pixelCount) {
                out[written++] = stack[--top];
            }
        }
        return out;
    }
}
