/*
 * Part of the stand-in for the Evnelio backend and the outside services (see StandIn). Makes the
 * media files the stand-in hands out URLs for: solid-colour PNG images and GIFs written here byte
 * by byte, and MP4 videos encoded with jcodec (the library the app already uses). The colour is
 * read from the file name (".../<name>_<rrggbb>.<ext>"), so every URL the stand-in gives serves a
 * picture of its own colour; the stand-in's renders (GIF videos, template and professional videos)
 * are MP4s of the colours of the pictures they were made from (an uploaded picture's colour is
 * the average of its pixels).
 */
package standin;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {

    static final int SIZE = 64;
    private static final Pattern COLOUR = Pattern.compile("_([0-9a-fA-F]{6})(?:_t)?\\.[a-z0-9]+$");

    private Media() {
    }

    /** The colour named at the end of a media file name, or -1. */
    static int colourOf(String path) {
        Matcher m = COLOUR.matcher(path);
        return m.find() ? Integer.parseInt(m.group(1), 16) : -1;
    }

    /** The average colour of the pixels of a PNG/JPEG/GIF file, or -1 when there is none to read. */
    static int average(byte[] file) {
        BufferedImage image = null;
        try {
            image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException e) {
            // not a picture
        }
        if (image == null) return -1;
        long r = 0, g = 0, b = 0, n = (long) image.getWidth() * image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
            }
        }
        return (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }

    /** The bytes for a media path by its extension, or null for an unknown kind or colour. */
    static byte[] make(String path, List<Integer> videoColours) throws IOException {
        int rgb = colourOf(path);
        if (rgb < 0) return null;
        if (path.endsWith(".png") || path.endsWith(".jpg")) return png(SIZE, SIZE, rgb);
        if (path.endsWith(".gif")) return gif(SIZE, SIZE, rgb);
        if (path.endsWith(".mp4")) return mp4(videoColours == null || videoColours.isEmpty() ? List.of(rgb) : videoColours);
        return null;
    }

    static String type(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".gif")) return "image/gif";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(header);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /**
     * A one-frame GIF of one colour. The LZW data sends a clear code before every two pixels, so
     * the code width stays at 3 bits and no real compression is needed.
     */
    static byte[] gif(int w, int h, int rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        le16(out, w);
        le16(out, h);
        out.write(0x80);
        out.write(0);
        out.write(0);
        out.write(rgb >> 16);
        out.write(rgb >> 8);
        out.write(rgb);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(0x2c);
        le16(out, 0);
        le16(out, 0);
        le16(out, w);
        le16(out, h);
        out.write(0);
        out.write(2);
        List<Integer> seq = new ArrayList<>();
        for (int p = 0; p < w * h; p++) {
            if (p % 2 == 0) seq.add(4);
            seq.add(0);
        }
        seq.add(5);
        ByteArrayOutputStream codes = new ByteArrayOutputStream();
        int acc = 0, bits = 0;
        for (int code : seq) {
            acc |= code << bits;
            bits += 3;
            while (bits >= 8) {
                codes.write(acc & 0xff);
                acc >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) codes.write(acc & 0xff);
        byte[] data = codes.toByteArray();
        for (int i = 0; i < data.length; i += 255) {
            int n = Math.min(255, data.length - i);
            out.write(n);
            out.write(data, i, n);
        }
        out.write(0);
        out.write(0x3b);
        return out.toByteArray();
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    /** An MP4 that shows each colour for one second (5 frames a second). */
    static byte[] mp4(List<Integer> colours) throws IOException {
        File f = File.createTempFile("standin", ".mp4");
        try {
            SequenceEncoder enc = SequenceEncoder.createSequenceEncoder(f, 5);
            for (int rgb : colours) {
                Picture p = Picture.create(SIZE, SIZE, ColorSpace.RGB);
                byte[] d = p.getPlaneData(0);
                for (int i = 0; i + 2 < d.length; i += 3) {
                    d[i] = (byte) (((rgb >> 16) & 0xff) - 128);
                    d[i + 1] = (byte) (((rgb >> 8) & 0xff) - 128);
                    d[i + 2] = (byte) ((rgb & 0xff) - 128);
                }
                for (int k = 0; k < 5; k++) enc.encodeNativeFrame(p);
            }
            enc.finish();
            return Files.readAllBytes(f.toPath());
        } finally {
            Files.deleteIfExists(f.toPath());
        }
    }
}
