/*
 * Stand-in for the photofilters library's ToneCurveSubFilter
 * (com.zomato.photofilters.imageprocessors.subfilters), written for the Evnelio app. Each set of
 * knots (x rising) gives a natural cubic spline through them, tabled for inputs 0-255 and clamped
 * to 0-255; inputs before the first or after the last knot keep that knot's output. The rgb curve
 * applies to all three channels first, then the red, green and blue curves to their own channel.
 * A null set leaves its channels unchanged.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;

public class ToneCurveSubFilter extends PixelSubFilter {

    private final int[] rgbCurve;
    private final int[] redCurve;
    private final int[] greenCurve;
    private final int[] blueCurve;

    public ToneCurveSubFilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots,
                              Point[] blueKnots) {
        rgbCurve = curve(rgbKnots);
        redCurve = curve(redKnots);
        greenCurve = curve(greenKnots);
        blueCurve = curve(blueKnots);
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(c >>> 24, redCurve[rgbCurve[(c >> 16) & 0xff]],
                    greenCurve[rgbCurve[(c >> 8) & 0xff]], blueCurve[rgbCurve[c & 0xff]]);
        }
    }

    private static int[] curve(Point[] knots) {
        int[] table = new int[256];
        if (knots == null || knots.length == 0) {
            for (int x = 0; x < 256; x++) {
                table[x] = x;
            }
            return table;
        }
        int n = knots.length;
        // Second derivatives of the natural spline (zero at both ends), by the tridiagonal solve.
        double[] second = new double[n];
        double[] u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double sig = (knots[i].x - knots[i - 1].x) / (double) (knots[i + 1].x - knots[i - 1].x);
            double p = sig * second[i - 1] + 2;
            second[i] = (sig - 1) / p;
            double slope = (knots[i + 1].y - knots[i].y) / (double) (knots[i + 1].x - knots[i].x)
                    - (knots[i].y - knots[i - 1].y) / (double) (knots[i].x - knots[i - 1].x);
            u[i] = (6 * slope / (knots[i + 1].x - knots[i - 1].x) - sig * u[i - 1]) / p;
        }
        second[n - 1] = 0;
        for (int i = n - 2; i >= 0; i--) {
            second[i] = second[i] * second[i + 1] + u[i];
        }
        int segment = 0;
        for (int x = 0; x < 256; x++) {
            double y;
            if (x <= knots[0].x) {
                y = knots[0].y;
            } else if (x >= knots[n - 1].x) {
                y = knots[n - 1].y;
            } else {
                while (x > knots[segment + 1].x) {
                    segment++;
                }
                Point lo = knots[segment];
                Point hi = knots[segment + 1];
                double h = hi.x - lo.x;
                double a = (hi.x - x) / h;
                double b = (x - lo.x) / h;
                y = a * lo.y + b * hi.y
                        + ((a * a * a - a) * second[segment] + (b * b * b - b) * second[segment + 1]) * h * h / 6;
            }
            table[x] = clamp((float) y);
        }
        return table;
    }
}
