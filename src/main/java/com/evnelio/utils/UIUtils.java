/*
 * Static UI helpers with no shared state. They map a channel key string to a label and to a normal
 * or greyed drawable, and build the photo filters offered to the user. They also crop bitmaps to a
 * circle or to a vector outline, and map an autopilot type number to an icon URL and a label. The
 * key lookups are chains of exact, case-sensitive string comparisons. getFilterPack calls sixteen
 * per-filter builders, and each builder stacks photofilters subfilters in a fixed order.
 * getShapeBitmap and getCustomShapeBitmap parse the same letter-plus-numbers path format, fill it
 * as an opaque mask, and draw the input through it with SRC_IN, the same masking step
 * getCircleBitmap uses with a circle.
 */
package com.evnelio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.model.Helper.CollagePath;
import com.evnelio.model.Promotions.ClipPath;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields. Every method is static and works only from its arguments, app resources and the
 * Context it is given, so calls can be made in any order and from any caller.
 */
public class UIUtils {
    /**
     * Returns the display label for a channel key. contentEquals compares the key character by
     * character, so the match is exact and case-sensitive: a key differing in case or with
     * surrounding spaces falls to the final else. A null key throws NullPointerException at the
     * first comparison.
     */
    public static String setChannelName(String appWebsiteName){
        String channelName = "juxtapost";
        // The keys in this chain are all distinct, so at most one branch can match and the order
        // of the branches does not change the result.
        if (appWebsiteName.contentEquals("wanelo")){
            channelName = "Wanelo";
        }else if (appWebsiteName.contentEquals("keep")){
            channelName = "Keep";
        } else if (appWebsiteName.contentEquals("fancy")){
            channelName = "Fancy";
        } else if (appWebsiteName.contentEquals("thehunt")){
            channelName = "The Hunt";
        } else if (appWebsiteName.contentEquals("shopcade")){
            channelName = "Shopcade";
        } else if (appWebsiteName.contentEquals("polyvore")){
            channelName = "Polyvore";
        } else if (appWebsiteName.contentEquals("weheartit")){
            channelName = "WeHeartIt";
        } else if (appWebsiteName.contentEquals("wheretoget")){
            channelName = "Wheretoget";
        } else if (appWebsiteName.contentEquals("kit")){
            channelName = "Kit";
        } else if (appWebsiteName.contentEquals("juxtapost")){
            // Here the label is identical to the key, while most other cases capitalise or expand
            // it.
            channelName = "juxtapost";
        } else if (appWebsiteName.contentEquals("facebook")){
            channelName = "Facebook";
        } else if (appWebsiteName.contentEquals("pinterest")){
            channelName = "Pinterest";
        } else if (appWebsiteName.contentEquals("tumblr")){
            channelName = "Tumblr";
        } else if (appWebsiteName.contentEquals("facebook_page")){
            // This key is separate from the plain key above. It gets its own longer label here,
            // but the image methods below give both keys the same drawable.
            channelName = "Facebook Page";
        } else if (appWebsiteName.contentEquals("twitter")){
            channelName = "Twitter";
        } else if (appWebsiteName.contentEquals("instagram")){
            channelName = "Instagram";
        }else if (appWebsiteName.contentEquals("youtube")){
            channelName = "YouTube";
        }else if (appWebsiteName.contentEquals("tiktok")){
            channelName = "TikTok";
        }else
            channelName = "";

        // A key with no branch returns an empty string rather than null, so the result can be used
        // as text directly.
        return channelName;
    }

    /**
     * Sets both the icon and the label for a channel key, using the same keys as setChannelName
     * and the light drawables. The chain has no final else, so an unknown key leaves both views
     * showing whatever they held before. The labels are written out again instead of coming from
     * setChannelName, so a new key has to be added in both methods to keep them in step.
     */
    public static void setImageandText(ImageView imageView, Textview_Proximanova_Content textView, String appWebsiteName){
        if (appWebsiteName.contentEquals("wanelo")){
            imageView.setImageResource( R.drawable.ic_wanelo_light);
            textView.setText("Wanelo");

        }else if (appWebsiteName.contentEquals("keep")){
            imageView.setImageResource( R.drawable.ic_keep_light);
            textView.setText("Keep");

        } else if (appWebsiteName.contentEquals("fancy")){
            imageView.setImageResource( R.drawable.ic_fancy_light);
            textView.setText("Fancy");

        } else if (appWebsiteName.contentEquals("thehunt")){
            imageView.setImageResource( R.drawable.ic_hunt_light);
            textView.setText("The Hunt");

        } else if (appWebsiteName.contentEquals("shopcade")){
            imageView.setImageResource( R.drawable.ic_shopcade_light);
            textView.setText("Shopcade");

        } else if (appWebsiteName.contentEquals("polyvore")){
            imageView.setImageResource( R.drawable.ic_polyvore_light);
            textView.setText("Polyvore");

        } else if (appWebsiteName.contentEquals("weheartit")){
            imageView.setImageResource( R.drawable.ic_weheartit_light);
            textView.setText("WeHeartIt");

        } else if (appWebsiteName.contentEquals("wheretoget")){
            imageView.setImageResource( R.drawable.ic_wheretoget_light);
            textView.setText("Wheretoget");

        } else if (appWebsiteName.contentEquals("kit")){
            imageView.setImageResource( R.drawable.ic_kit_light);
            textView.setText("Kit");

        }else if (appWebsiteName.contentEquals("juxtapost")){
            imageView.setImageResource( R.drawable.ic_juxtapost_light);
            textView.setText("juxtapost");

        }else if (appWebsiteName.contentEquals("facebook")){
            imageView.setImageResource( R.drawable.ic_facebook_light);
            textView.setText("Facebook");

        }else if (appWebsiteName.contentEquals("pinterest")){
            imageView.setImageResource( R.drawable.ic_pinterest_light);
            textView.setText("Pinterest");

        }else if (appWebsiteName.contentEquals("tumblr")){
            imageView.setImageResource( R.drawable.ic_tumblr_light);
            textView.setText("Tumblr");

        }else if (appWebsiteName.contentEquals("facebook_page")){
            // Same drawable as the plain key above; only the label text differs between the two.
            imageView.setImageResource( R.drawable.ic_facebook_light);
            textView.setText("Facebook Page");

        }else if (appWebsiteName.contentEquals("twitter")){
            imageView.setImageResource( R.drawable.ic_twiter_light);
            textView.setText("Twitter");

        }else if (appWebsiteName.contentEquals("instagram")){
            imageView.setImageResource( R.drawable.ic_instagram_light);
            textView.setText("Instagram");

        }else if (appWebsiteName.contentEquals("youtube")){
            imageView.setImageResource( R.drawable.ic_youtube_light);
            textView.setText("YouTube");

        }else if (appWebsiteName.contentEquals("tiktok")){
            imageView.setImageResource( R.drawable.ic_tiktok_light);
            textView.setText("TikTok");

        }
    }

    /**
     * Shows a channel's normal icon. For each recognised key it first calls Utils.removeGrayScale
     * on the view and then sets the light drawable, so the Utils call and the drawable always
     * change together. An unknown key matches no branch: neither call is made, and the view keeps
     * its previous drawable and state.
     */
    public static void setImageLight(Activity activity,ImageView appWebsiteImageView,String appWebSite){
        if (appWebSite.contentEquals("wanelo")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_wanelo_light);

        }else if (appWebSite.contentEquals("keep")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_keep_light);

        } else if (appWebSite.contentEquals("fancy")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_fancy_light);

        } else if (appWebSite.contentEquals("thehunt")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_hunt_light);

        } else if (appWebSite.contentEquals("shopcade")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_shopcade_light);

        } else if (appWebSite.contentEquals("polyvore")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_polyvore_light);

        } else if (appWebSite.contentEquals("weheartit")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_weheartit_light);

        }else if (appWebSite.contentEquals("juxtapost")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_juxtapost_light);

        } else if (appWebSite.contentEquals("wheretoget")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_wheretoget_light);

        } else if (appWebSite.contentEquals("kit")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_kit_light);

        }else if (appWebSite.contentEquals("facebook")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_facebook_light);

        }else if (appWebSite.contentEquals("pinterest")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_pinterest_light);

        }else if (appWebSite.contentEquals("tumblr")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_tumblr_light);

        }
        else if (appWebSite.contentEquals("facebook_page")){
            // Shares the drawable used for the plain key a few branches above.
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_facebook_light);

        }
        else if (appWebSite.contentEquals("twitter")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_twiter_light);

        }
        else if (appWebSite.contentEquals("youtube")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_youtube_light);

        }
        else if (appWebSite.contentEquals("tiktok")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_tiktok_light);

        }
        else if (appWebSite.contentEquals("instagram")){
            Utils.removeGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_instagram_light);

        }
    }

    /**
     * Counterpart of setImageLight: for each recognised key it calls Utils.setGrayScale on the
     * view and then sets that key's dimmed drawable. setImageLight makes the matching
     * removeGrayScale call on its side, so switching one view between the two methods keeps the
     * Utils calls paired. An unknown key changes nothing.
     */
    public static void setImageDark(Activity activity,ImageView appWebsiteImageView,String appWebSite){
        if (appWebSite.contentEquals("wanelo")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_wanelo_dull);

        }else if (appWebSite.contentEquals("keep")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_keep_dull);

        } else if (appWebSite.contentEquals("fancy")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_fancy_dull);

        } else if (appWebSite.contentEquals("thehunt")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_hunt_dull);

        } else if (appWebSite.contentEquals("shopcade")){
            Utils.setGrayScale(appWebsiteImageView);
            // Dimmed drawable names mix a _dull and a _dark suffix; four keys in this method use
            // _dark. A new key's resource name therefore cannot be inferred from the other keys.
            appWebsiteImageView.setImageResource( R.drawable.ic_shopcade_dark);

        } else if (appWebSite.contentEquals("polyvore")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_polyvore_dark);

        } else if (appWebSite.contentEquals("weheartit")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_weheartit_dull);

        }else if (appWebSite.contentEquals("juxtapost")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_juxtapost_dull);

        } else if (appWebSite.contentEquals("wheretoget")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_wheretoget_dark);

        } else if (appWebSite.contentEquals("kit")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_kit_dull);

        }else if (appWebSite.contentEquals("facebook")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_facebook_dull);

        }else if (appWebSite.contentEquals("pinterest")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_pinterest_dull);

        }else if (appWebSite.contentEquals("tumblr")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_tumblr_dull);

        }
        else if (appWebSite.contentEquals("facebook_page")){
            Utils.setGrayScale(appWebsiteImageView);
            // Reuses the same dimmed drawable as the plain key above, as the light method does.
            appWebsiteImageView.setImageResource( R.drawable.ic_facebook_dull);

        }
        else if (appWebSite.contentEquals("twitter")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_twitter_dull);

        }
        else if (appWebSite.contentEquals("instagram")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_instagram_dull);

        }
        else if (appWebSite.contentEquals("youtube")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_youtube_dull);

        }else if (appWebSite.contentEquals("tiktok")){
            Utils.setGrayScale(appWebsiteImageView);
            appWebsiteImageView.setImageResource( R.drawable.ic_tiktok_dark);

        }
    }


    /**
     * Returns a new ARGB_8888 bitmap the same size as the input. The input stays visible only
     * inside a circle, and everything outside it is transparent. A circle is drawn first as a
     * mask, then the input is drawn over it with SRC_IN, so only pixels where the mask is opaque
     * survive. The input bitmap itself is only read.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        // Only this colour's alpha, fully opaque, affects the result. SRC_IN keeps the source
        // pixel's colour scaled by the destination alpha, so the grey itself never appears in the
        // output.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        // Used as both source and destination rectangle in drawBitmap, so the input is copied
        // pixel for pixel with no scaling.
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());


        // Anti-aliasing gives the circle's rim partly transparent pixels, which SRC_IN turns into
        // a soft edge on the cropped image.
        paint.setAntiAlias(true);
        // Clears to fully transparent so every pixel outside the circle has zero alpha and is
        // dropped by SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Centre and radius come from integer division, and the radius uses the width only. For a
        // 100x100 input the circle is centred at (50,50) with radius 50 and touches all four
        // edges. An odd width of 101 gives a centre x and radius of 50.
        canvas.drawCircle(width/2, height/2, width/2, paint);
        // The transfer mode has to be set between the two draws. If it were set before drawCircle,
        // the circle would be drawn with SRC_IN onto an empty canvas and leave no mask at all.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Builds a fresh list of sixteen filters, one per builder, in the order the add calls appear
     * here rather than the order the builders are declared. Every call creates new Filter objects,
     * so changing one list's filters does not affect another list. Each builder needs the Context
     * for its name string, and some also pass it to VignetteSubfilter.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();

        filters.add(UIUtils.getAweStruckVibeFilter(context));
        filters.add(UIUtils.getClarendon(context));
        filters.add(UIUtils.getOldManFilter(context));
        filters.add(UIUtils.getMarsFilter(context));
        filters.add(UIUtils.getRiseFilter(context));
        filters.add(UIUtils.getAprilFilter(context));
        filters.add(UIUtils.getAmazonFilter(context));

        filters.add(UIUtils.getStarLitFilter(context));
        filters.add(UIUtils.getNightWhisperFilter(context));
        filters.add(UIUtils.getLimeStutterFilter(context));
        filters.add(UIUtils.getHaanFilter(context));
        filters.add(UIUtils.getBlueMessFilter(context));
        filters.add(UIUtils.getAdeleFilter(context));
        filters.add(UIUtils.getCruzFilter(context));
        filters.add(UIUtils.getMetropolis(context));
        filters.add(UIUtils.getAudreyFilter(context));
        return filters;
    }

/**
 * Applies one composite curve to all three channels. The knots are (input, output) pairs on
 * 0..255, pinned at (0,0) and (255,255). Midtones go down and highlights go up: input 100 maps to
 * 58 while 207 maps to 233, which steepens the curve through the middle.
 */
public static Filter getStarLitFilter(Context context) {
    Point[] rgbKnots;
    rgbKnots = new Point[8];
    rgbKnots[0] = new Point(0, 0);
    rgbKnots[1] = new Point(34, 6);
    rgbKnots[2] = new Point(69, 23);
    rgbKnots[3] = new Point(100, 58);
    rgbKnots[4] = new Point(150, 154);
    rgbKnots[5] = new Point(176, 196);
    rgbKnots[6] = new Point(207, 233);
    rgbKnots[7] = new Point(255, 255);

    Filter myFilter = new Filter();
    myFilter.setName(context.getString(R.string.starlit));
    // The red, green and blue slots are null, so only the composite curve is supplied.
    myFilter.addSubFilter(new ToneCurveSubFilter(rgbKnots, null, null, null));
    return myFilter;
}

    public static Filter getBlueMessFilter(Context context) {
        Point[] rKnots;
        rKnots = new Point[8];
        rKnots[0] = new Point(0, 0);
        rKnots[1] = new Point(86, 34);
        rKnots[2] = new Point(117, 41);
        rKnots[3] = new Point(146, 80);
        rKnots[4] = new Point(170, 151);
        rKnots[5] = new Point(200, 214);
        rKnots[6] = new Point(225, 242);
        rKnots[7] = new Point(255, 255);

        Filter myFilter = new Filter();
        myFilter.setName(context.getString(R.string.bluemess));
        // The curve is passed in the second (red) position of ToneCurveSubFilter(rgb, red, green,
        // blue), so it shapes only the red channel.
        myFilter.addSubFilter(new ToneCurveSubFilter(null,rKnots, null, null));
        // The library runs subfilters in the order they are added, so this brightness step of 30
        // acts on the output of the red curve above it.
        myFilter.addSubFilter(new BrightnessSubFilter(30));
        myFilter.addSubFilter(new ContrastSubFilter(1.0f));
        return myFilter;
    }

    /**
     * Combines a composite curve with separate red, green and blue curves. The composite curve
     * lowers values, mapping 80 to 43. The per-channel curves raise theirs: red 125 to 147, green
     * 103 to 130, blue 75 to 112. Each array has its own knot count, and all run from (0,0) to
     * (255,255).
     */
    public static Filter getAweStruckVibeFilter(Context context) {
        Point[] rgbKnots;
        rgbKnots = new Point[5];
        rgbKnots[0] = new Point(0, 0);
        rgbKnots[1] = new Point(80, 43);
        rgbKnots[2] = new Point(149, 102);
        rgbKnots[3] = new Point(201, 173);
        rgbKnots[4] = new Point(255, 255);

        Point[] rKnots;
        rKnots = new Point[5];
        rKnots[0] = new Point(0, 0);
        rKnots[1] = new Point(125, 147);
        rKnots[2] = new Point(177, 199);
        rKnots[3] = new Point(213, 228);
        rKnots[4] = new Point(255, 255);

        Point[] gKnots;
        gKnots = new Point[6];
        gKnots[0] = new Point(0, 0);
        gKnots[1] = new Point(57, 76);
        gKnots[2] = new Point(103, 130);
        gKnots[3] = new Point(167, 192);
        gKnots[4] = new Point(211, 229);
        gKnots[5] = new Point(255, 255);

        Point[] bKnots;
        bKnots = new Point[7];
        bKnots[0] = new Point(0, 0);
        bKnots[1] = new Point(38, 62);
        bKnots[2] = new Point(75, 112);
        bKnots[3] = new Point(116, 158);
        bKnots[4] = new Point(171, 204);
        bKnots[5] = new Point(212, 233);
        bKnots[6] = new Point(255, 255);

        Filter myFilter = new Filter();
        myFilter.setName(context.getString(R.string.struck));
        myFilter.addSubFilter(new ToneCurveSubFilter(rgbKnots, rKnots, gKnots, bKnots));
        return myFilter;
    }

    /**
     * Only the blue slot is filled. Its single middle knot maps 165 down to 114, pulling mid-range
     * blue values lower.
     */
    public static Filter getLimeStutterFilter(Context context) {
        Point[] bKnots;
        bKnots = new Point[3];
        bKnots[0] = new Point(0, 0);
        bKnots[1] = new Point(165, 114);
        bKnots[2] = new Point(255, 255);

        Filter myFilter = new Filter();
        myFilter.setName(context.getString(R.string.lime));
        myFilter.addSubFilter(new ToneCurveSubFilter(null, null, null, bKnots));
        return myFilter;
    }

    /**
     * Contrast 1.5 is added first, so the four curves act on values that have already been
     * stretched. The composite curve dips (174 maps to 109), while the red curve bends both ways,
     * raising 70 to 114 and lowering 157 to 145.
     */
    public static Filter getNightWhisperFilter(Context context) {
        Point[] rgbKnots;
        rgbKnots = new Point[3];
        rgbKnots[0] = new Point(0, 0);
        rgbKnots[1] = new Point(174, 109);
        rgbKnots[2] = new Point(255, 255);

        Point[] rKnots;
        rKnots = new Point[4];
        rKnots[0] = new Point(0, 0);
        rKnots[1] = new Point(70, 114);
        rKnots[2] = new Point(157, 145);
        rKnots[3] = new Point(255, 255);

        Point[] gKnots;
        gKnots = new Point[3];
        gKnots[0] = new Point(0, 0);
        gKnots[1] = new Point(109, 138);
        gKnots[2] = new Point(255, 255);

        Point[] bKnots;
        bKnots = new Point[3];
        bKnots[0] = new Point(0, 0);
        bKnots[1] = new Point(113, 152);
        bKnots[2] = new Point(255, 255);

        Filter myFilter = new Filter();
        myFilter.setName(context.getString(R.string.whisper));
        myFilter.addSubFilter(new ContrastSubFilter(1.5f));
        myFilter.addSubFilter(new ToneCurveSubFilter(rgbKnots, rKnots, gKnots, bKnots));
        return myFilter;
    }

    /**
     * Names the filter through the constructor instead of setName, as the builders after it also
     * do. Contrast 1.2 runs first, then a blue curve that lifts dark blues sharply: 11 maps to 40
     * and 36 to 99.
     */
    public static Filter getAmazonFilter(Context context) {
        Point[] bKnots;
        bKnots = new Point[6];
        bKnots[0] = new Point(0, 0);
        bKnots[1] = new Point(11, 40);
        bKnots[2] = new Point(36, 99);
        bKnots[3] = new Point(86, 151);
        bKnots[4] = new Point(167, 209);
        bKnots[5] = new Point(255, 255);

        Filter myFilter = new Filter(context.getString(R.string.amazon));
        myFilter.addSubFilter(new ContrastSubFilter(1.2f));
        myFilter.addSubFilter(new ToneCurveSubFilter(null, null, null, bKnots));
        return myFilter;
    }


    /**
     * The only subfilter is a saturation step of -100; there is no curve, contrast or brightness
     * step.
     */
    public static Filter getAdeleFilter(Context context) {
        Filter myFilter = new Filter(context.getString(R.string.adele));
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        return myFilter;
    }

    /**
     * Applies the same saturation step as getAdeleFilter, followed by contrast 1.3 and then
     * brightness 20.
     */
    public static Filter getCruzFilter(Context context) {
        Filter myFilter = new Filter(context.getString(R.string.cruz));
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.3f));
        myFilter.addSubFilter(new BrightnessSubFilter(20));
        return myFilter;
    }

    /**
     * Passes -1 to SaturationSubfilter rather than the -100 used by the two builders above, then
     * applies contrast 1.7 and brightness 70.
     */
    public static Filter getMetropolis(Context context) {
        Filter myFilter = new Filter(context.getString(R.string.metropolis));
        myFilter.addSubFilter(new SaturationSubfilter(-1));
        myFilter.addSubFilter(new ContrastSubFilter(1.7f));
        myFilter.addSubFilter(new BrightnessSubFilter(70));
        return myFilter;
    }

    /**
     * Repeats the three getCruzFilter steps (saturation -100, contrast 1.3, brightness 20) and
     * adds a red curve last that lifts 124 to 138. Because the curve runs after the saturation
     * step, it shapes that step's output rather than the original colours.
     */
    public static Filter getAudreyFilter(Context context) {
        Filter myFilter = new Filter(context.getString(R.string.audrey));
        Point[] rKnots = new Point[3];
        rKnots[0] = new Point(0, 0);
        rKnots[1] = new Point(124, 138);
        rKnots[2] = new Point(255, 255);
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.3f));
        myFilter.addSubFilter(new BrightnessSubFilter(20));
        myFilter.addSubFilter(new ToneCurveSubFilter(null, rKnots, null, null));
        return myFilter;
    }

    /**
     * Uses the same red and blue knot values as getAprilFilter. The two differ only in contrast
     * (1.9 against 1.5), brightness (60 against 5) and vignette value (200 against 150). Each
     * builder creates its own arrays, so editing the knots in one leaves the other unchanged.
     */
    public static Filter getRiseFilter(Context context) {
        Point[] blueKnots = new Point[4];
        blueKnots[0] = new Point(0, 0);
        blueKnots[1] = new Point(39, 70);
        blueKnots[2] = new Point(150, 200);
        blueKnots[3] = new Point(255, 255);

        Point[] redKnots = new Point[4];
        redKnots[0] = new Point(0, 0);
        redKnots[1] = new Point(45, 64);
        redKnots[2] = new Point(170, 190);
        redKnots[3] = new Point(255, 255);

        Filter myFilter = new Filter(context.getString(R.string.rise));
        myFilter.addSubFilter(new ContrastSubFilter(1.9f));
        myFilter.addSubFilter(new BrightnessSubFilter(60));
        // VignetteSubfilter takes the Context as well as a value. It runs after contrast and
        // brightness and before the curves.
        myFilter.addSubFilter(new VignetteSubfilter(context, 200));
        // Red and blue slots are set and green is null. Blue 39 rises to 70 and red 45 rises to
        // 64.
        myFilter.addSubFilter(new ToneCurveSubFilter(null, redKnots, null, blueKnots));
        return myFilter;
    }

    /**
     * Two steps only, contrast 1.5 and then brightness 10, with no curves or vignette.
     */
    public static Filter getMarsFilter(Context context) {
        Filter myFilter = new Filter(context.getString(R.string.mars));
        myFilter.addSubFilter(new ContrastSubFilter(1.5f));
        myFilter.addSubFilter(new BrightnessSubFilter(10));
        return myFilter;
    }

    /**
     * Same structure as getRiseFilter, with gentler contrast and brightness and a vignette value
     * of 150.
     */
    public static Filter getAprilFilter(Context context) {
        Point[] blueKnots = new Point[4];
        blueKnots[0] = new Point(0, 0);
        blueKnots[1] = new Point(39, 70);
        blueKnots[2] = new Point(150, 200);
        blueKnots[3] = new Point(255, 255);

        Point[] redKnots = new Point[4];
        redKnots[0] = new Point(0, 0);
        redKnots[1] = new Point(45, 64);
        redKnots[2] = new Point(170, 190);
        redKnots[3] = new Point(255, 255);

        Filter myFilter = new Filter(context.getString(R.string.april));
        myFilter.addSubFilter(new ContrastSubFilter(1.5f));
        myFilter.addSubFilter(new BrightnessSubFilter(5));
        myFilter.addSubFilter(new VignetteSubfilter(context, 150));
        myFilter.addSubFilter(new ToneCurveSubFilter(null, redKnots, null, blueKnots));
        return myFilter;
    }

    /**
     * A green-only curve, mapping 113 to 142, runs last, after contrast 1.3, brightness 60 and a
     * vignette value of 200.
     */
    public static Filter getHaanFilter(Context context) {
        Point[] greenKnots = new Point[3];
        greenKnots[0] = new Point(0, 0);
        greenKnots[1] = new Point(113, 142);
        greenKnots[2] = new Point(255, 255);

        Filter myFilter = new Filter(context.getString(R.string.haan));
        myFilter.addSubFilter(new ContrastSubFilter(1.3f));
        myFilter.addSubFilter(new BrightnessSubFilter(60));
        myFilter.addSubFilter(new VignetteSubfilter(context, 200));
        myFilter.addSubFilter(new ToneCurveSubFilter(null, null, greenKnots, null));
        return myFilter;
    }

    /**
     * Uses no tone curves. The steps run in this order: brightness 30, saturation 0.8, contrast
     * 1.3, vignette 100, and last a colour overlay with depth 100 and red, green and blue factors
     * 0.2, 0.2 and 0.1.
     */
    public static Filter getOldManFilter(Context context) {
        Filter myFilter = new Filter(context.getString(R.string.oldman));
        myFilter.addSubFilter(new BrightnessSubFilter(30));
        myFilter.addSubFilter(new SaturationSubfilter(0.8f));
        myFilter.addSubFilter(new ContrastSubFilter(1.3f));
        myFilter.addSubFilter(new VignetteSubfilter(context, 100));
        myFilter.addSubFilter(new ColorOverlaySubFilter(100, 0.2f, 0.2f, 0.1f));
        return myFilter;
    }

    /**
     * Contrast 1.5 and brightness -10 come before the three per-channel curves. The blue curve
     * rises most steeply, mapping 33 to 86 and 126 to 220.
     */
    public static Filter getClarendon(Context context) {
        Point[] redKnots = new Point[4];
        redKnots[0] = new Point(0, 0);
        redKnots[1] = new Point(56, 68);
        redKnots[2] = new Point(196, 206);
        redKnots[3] = new Point(255, 255);

        Point[] greenKnots = new Point[4];
        greenKnots[0] = new Point(0, 0);
        greenKnots[1] = new Point(46, 77);
        greenKnots[2] = new Point(160, 200);
        greenKnots[3] = new Point(255, 255);

        Point[] blueKnots = new Point[4];
        blueKnots[0] = new Point(0, 0);
        blueKnots[1] = new Point(33, 86);
        blueKnots[2] = new Point(126, 220);
        blueKnots[3] = new Point(255, 255);

        Filter myFilter = new Filter(context.getString(R.string.clarendon));
        myFilter.addSubFilter(new ContrastSubFilter(1.5f));
        myFilter.addSubFilter(new BrightnessSubFilter(-10));
        // The arrays go to the red, green and blue slots; the composite rgb slot is left empty.
        myFilter.addSubFilter(new ToneCurveSubFilter(null, redKnots, greenKnots, blueKnots));
        return myFilter;
    }

    /**
     * Crops a bitmap to a vector outline from a ClipPath and returns a new square ARGB_8888
     * bitmap. Each entry of path.getPath() is one command: its first element is the command
     * letter, and the remaining elements are Double coordinates. Every coordinate is multiplied by
     * fractionSize. The outline is filled as an opaque mask, and the input is drawn through it
     * with SRC_IN, as in getCircleBitmap.
     */
    public static Bitmap getShapeBitmap(Bitmap bitmap,ClipPath path, float imageHeight, float imageWidth, float divider) {
        // Scale from path units to pixels. With imageWidth 540 and divider 1080 it is 0.5, so a
        // path point at (100, 200) lands at (50, 100).
        float fractionSize = imageWidth / divider;
        // Square output whose side is the height scaled by the same factor as the path
        int size = (int) (imageHeight * fractionSize);
        // Created outside the try block, so a side length that truncates to 0 throws
        // IllegalArgumentException to the caller. For example, imageHeight 1 at fractionSize 0.5
        // gives (int) 0.5 = 0.
        final Bitmap output = Bitmap.createBitmap(size, size,
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(output);

        final int color = 0xff424242;

        final Paint paint = new Paint();
        final Path path1 = new Path();
        // Top-left size-by-size area used as both source and destination, so the input is copied
        // with no scaling. The input must already be at output scale for the outline to line up
        // with it.
        final Rect rect = new Rect(0, 0, size, size);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Current point in scaled pixels, which the relative commands l, h, v and c add to. It
        // starts at the origin, so a relative command before any move is measured from (0,0).
        float lastX = 0, lastY = 0;
        // An exception while reading commands is caught and printed. Commands already added stay
        // in path1 and are still closed and drawn below, so the caller gets a partial outline
        // instead of an error.
        try {
            for (int i = 0; i < path.getPath().size(); i++) {
                // Reset for every command. An empty command list leaves the letter blank, which
                // matches no branch, so that command is skipped.
                String pathString = "";
                ArrayList<Double> pathValues = new ArrayList<>();
                for (int j = 0; j < path.getPath().get(i).size(); j++) {
                    if (j == 0) {
                        pathString = path.getPath().get(i).get(j).toString();
                    } else {
                        // The cast accepts only Double values. An Integer or String coordinate
                        // throws ClassCastException, which ends parsing through the catch block.
                        pathValues.add((Double) path.getPath().get(i).get(j));
                    }
                }
                // Lowercase m also takes absolute coordinates here rather than offsets, and both
                // letters replace the current point. Each branch also checks the value count, so a
                // command with the wrong number of values is skipped whole rather than partly
                // applied.
                if (pathString.contentEquals("m") || pathString.contentEquals("M")) {
                    if (pathValues.size() == 2) {
                        lastX = pathValues.get(0).floatValue() * fractionSize;
                        lastY = pathValues.get(1).floatValue() * fractionSize;
                        path1.moveTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("l")) {
                    if (pathValues.size() == 2) {
                        lastX += pathValues.get(0).floatValue() * fractionSize;
                        lastY += pathValues.get(1).floatValue() * fractionSize;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("L")) {
                    if (pathValues.size() == 2) {
                        lastX = pathValues.get(0).floatValue() * fractionSize;
                        lastY = pathValues.get(1).floatValue() * fractionSize;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("h")) {
                    if (pathValues.size() == 1) {
                        lastX += pathValues.get(0).floatValue() * fractionSize;
                        lastY += 0;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("v")) {
                    if (pathValues.size() == 1) {
                        lastX += 0;
                        lastY += pathValues.get(0).floatValue() * fractionSize;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("H")) {
                    if (pathValues.size() == 1) {
                        lastX = pathValues.get(0).floatValue() * fractionSize;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("V")) {
                    if (pathValues.size() == 1) {
                        lastY = pathValues.get(0).floatValue() * fractionSize;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("c")) {
                    if (pathValues.size() == 6) {
                        path1.cubicTo(lastX + pathValues.get(0).floatValue() * fractionSize,
                                lastY + pathValues.get(1).floatValue() * fractionSize,
                                lastX + pathValues.get(2).floatValue() * fractionSize,
                                lastY + pathValues.get(3).floatValue() * fractionSize,
                                lastX + pathValues.get(4).floatValue() * fractionSize,
                                lastY + pathValues.get(5).floatValue() * fractionSize);
                        lastX += pathValues.get(4).floatValue() * fractionSize;
                        lastY += pathValues.get(5).floatValue() * fractionSize;
                    }
                } else if (pathString.contentEquals("C")) {
                    if (pathValues.size() == 6) {
                        path1.cubicTo(pathValues.get(0).floatValue() * fractionSize,
                                pathValues.get(1).floatValue() * fractionSize,
                                pathValues.get(2).floatValue() * fractionSize,
                                pathValues.get(3).floatValue() * fractionSize,
                                pathValues.get(4).floatValue() * fractionSize,
                                pathValues.get(5).floatValue() * fractionSize);
                        lastX = pathValues.get(4).floatValue() * fractionSize;
                        lastY = pathValues.get(5).floatValue() * fractionSize;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes only the last contour, but the fill below treats any earlier contour started by
        // another move as closed as well.
        path1.close();
        // If no command was applied the path is empty and nothing is drawn, so SRC_IN leaves the
        // whole output transparent.
        canvas.drawPath(path1, paint);
        // Set only after the mask is drawn, so the mask itself is painted normally; the order
        // matters for the reason given in getCircleBitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Uses the same path parsing and masking as getShapeBitmap, but for a CollagePath, and derives
     * the scale from divider alone. The output is square, with both sides taken from
     * path.getWidth() multiplied by fractionSize.
     */
    public static Bitmap getCustomShapeBitmap(Bitmap bitmap, CollagePath path, float divider) {
        // Example: a divider of 540 gives fractionSize 0.5, so a path width of 1080 produces a
        // 540x540 output and a point at (200, 400) lands at (100, 200).
        float fractionSize = divider / 1080f;
        // Both dimensions use getWidth, so the output is square whatever the path's other extent.
        // A scaled width that truncates to 0 makes createBitmap throw here, outside the try block.
        final Bitmap output = Bitmap.createBitmap((int) (path.getWidth() * fractionSize), (int) (path.getWidth() * fractionSize),
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(output);

        final int color = 0xff424242;

        final Paint paint = new Paint();
        final Path path1 = new Path();
        // Repeats the bitmap's side-length expression; the two must stay equal for the copy to
        // cover exactly the output.
        final Rect rect = new Rect(0, 0, (int) (path.getWidth() * fractionSize), (int) (path.getWidth() * fractionSize));

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Current point for relative commands, starting at the origin as in getShapeBitmap.
        float lastX = 0, lastY = 0;
        // A bad entry stops parsing and is printed. The commands read so far are still closed and
        // drawn, giving a partial outline.
        try {
            for (int i = 0; i < path.getPath().size(); i++) {
                String pathString = "";
                ArrayList<Double> pathValues = new ArrayList<>();
                for (int j = 0; j < path.getPath().get(i).size(); j++) {
                    if (j == 0) {
                        pathString = path.getPath().get(i).get(j).toString();
                    } else {
                        pathValues.add((Double) path.getPath().get(i).get(j));
                    }
                }
                // Both m and M start a subpath here, as in getShapeBitmap.
                if (pathString.contentEquals("m") || pathString.contentEquals("M")) {
                    // The value count must fit the letter: two for moves and lines, one for h, v,
                    // H and V, six for curves. Otherwise the command is skipped.
                    if (pathValues.size() == 2) {
                        lastX = pathValues.get(0).floatValue() * fractionSize;
                        lastY = pathValues.get(1).floatValue() * fractionSize;
                        path1.moveTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("l")) {
                    if (pathValues.size() == 2) {
                        lastX += pathValues.get(0).floatValue() * fractionSize;
                        lastY += pathValues.get(1).floatValue() * fractionSize;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("L")) {
                    if (pathValues.size() == 2) {
                        lastX = pathValues.get(0).floatValue() * fractionSize;
                        lastY = pathValues.get(1).floatValue() * fractionSize;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("h")) {
                    if (pathValues.size() == 1) {
                        lastX += pathValues.get(0).floatValue() * fractionSize;
                        lastY += 0;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("v")) {
                    if (pathValues.size() == 1) {
                        lastX += 0;
                        lastY += pathValues.get(0).floatValue() * fractionSize;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("H")) {
                    if (pathValues.size() == 1) {
                        lastX = pathValues.get(0).floatValue() * fractionSize;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("V")) {
                    if (pathValues.size() == 1) {
                        lastY = pathValues.get(0).floatValue() * fractionSize;
                        path1.lineTo(lastX, lastY);
                    }
                } else if (pathString.contentEquals("c")) {
                    // All three points are offsets from the current point before this curve.
                    // Afterwards the current point moves by the end offset only.
                    if (pathValues.size() == 6) {
                        path1.cubicTo(lastX + pathValues.get(0).floatValue() * fractionSize,
                                lastY + pathValues.get(1).floatValue() * fractionSize,
                                lastX + pathValues.get(2).floatValue() * fractionSize,
                                lastY + pathValues.get(3).floatValue() * fractionSize,
                                lastX + pathValues.get(4).floatValue() * fractionSize,
                                lastY + pathValues.get(5).floatValue() * fractionSize);
                        lastX += pathValues.get(4).floatValue() * fractionSize;
                        lastY += pathValues.get(5).floatValue() * fractionSize;
                    }
                } else if (pathString.contentEquals("C")) {
                    if (pathValues.size() == 6) {
                        path1.cubicTo(pathValues.get(0).floatValue() * fractionSize,
                                pathValues.get(1).floatValue() * fractionSize,
                                pathValues.get(2).floatValue() * fractionSize,
                                pathValues.get(3).floatValue() * fractionSize,
                                pathValues.get(4).floatValue() * fractionSize,
                                pathValues.get(5).floatValue() * fractionSize);
                        lastX = pathValues.get(4).floatValue() * fractionSize;
                        lastY = pathValues.get(5).floatValue() * fractionSize;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes the last contour. An empty path here leaves the output fully transparent after
        // compositing.
        path1.close();
        canvas.drawPath(path1, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Copies the input pixel for pixel into the square, keeping only the pixels that lie under
        // the mask.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Maps an autopilot type number to an icon URL. Types 0 to 6 each have a branch. Any other
     * value, negatives included, keeps the starting URL, which is the same one type 1 gets.
     */
    public static String getAutopilotIcon(int type) {
        String icon = "https://cdn.shop.example/static/images/app_icons/task_product.png";
        if (type == 0) {
            //SmartQ
            icon = "https://cdn.shop.example/static/images/app_icons/task_smartq.png";
        } else if (type == 1) {
            //Product AutoPilot
            icon = "https://cdn.shop.example/static/images/app_icons/task_product.png";
        } else if (type == 2) {
            //Collage AutoPilot
            icon = "https://cdn.shop.example/static/images/app_icons/task_collage.png";
        } else if (type == 3) {
            //GIF AutoPilot
            icon = "https://cdn.shop.example/static/images/app_icons/task_gif.png";
        } else if (type == 4) {
            //Video AutoPilot
            icon = "https://cdn.shop.example/static/images/app_icons/task_video.png";
        } else if (type == 5) {
            //Blog Autopilot
            icon = "https://cdn.shop.example/static/images/app_icons/task_blog_post.png";
        } else if (type == 6) {
            //Promo AutoPilot
            icon = "https://cdn.shop.example/production/img/promoQ/task.png";
        }
        return icon;
    }

    /**
     * Maps an autopilot type to a display label. The plural flag is read only for type 0: the
     * plural starting value is kept when plural is true and replaced by the singular label
     * otherwise. Type 5 always gets the plural label. Type 9 has its own label. Every other value,
     * including 6, 7, 8 and negatives, reaches the final else and gets the same label as type 1.
     */
    public static String getAutopilotName(int type,boolean plural) {
        // This starting value is returned only for type 0 with plural true; every other path
        // assigns a different label.
        String autopilotName = "SmartQs";
        if (type == 0) {
            if (!plural){
                autopilotName = "SmartQ";
            }
        } else if (type == 1) {
            autopilotName = "Product Autopilot";
        } else if (type == 2) {
            autopilotName = "Collage Autopilot";
        } else if (type == 3) {
            autopilotName = "GIF Autopilot";
        } else if (type == 4) {
            autopilotName = "Video Autopilot";
        }
        else if (type == 5) {
            autopilotName = "SmartQs";
        }
        else if (type == 9) {
            autopilotName = "All Autopilot";
        } else {
            autopilotName = "Product Autopilot";
        }
        return autopilotName;
    }
}
