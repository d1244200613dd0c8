/*
 * Stand-in for jcodec-android's AndroidSequenceEncoder (org.jcodec.api.android, which the
 * registry does not serve), written for the Evnelio app from its callers on top of the served
 * org.jcodec:jcodec SequenceEncoder: H.264 in an MP4 (MOV) container. Each Bitmap's pixels are
 * converted to a jcodec RGB picture (interleaved R, G, B, each stored as value - 128); H.264 needs
 * even sides, so an odd last column or row is left out.
 */
package org.jcodec.api.android;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.IOException;

public class AndroidSequenceEncoder extends SequenceEncoder {

    public AndroidSequenceEncoder(SeekableByteChannel out, Rational fps) throws IOException {
        super(out, fps, Format.MOV, Codec.H264, null);
    }

    public void encodeImage(Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth() & ~1;
        int height = bitmap.getHeight() & ~1;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        for (int i = 0, j = 0; i < pixels.length; i++) {
            int color = pixels[i];
            rgb[j++] = (byte) (((color >> 16) & 0xff) - 128);
            rgb[j++] = (byte) (((color >> 8) & 0xff) - 128);
            rgb[j++] = (byte) ((color & 0xff) - 128);
        }
        encodeNativeFrame(picture);
    }
}
