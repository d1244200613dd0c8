/*
 * Holds one selectable font, made of a display name, an asset path and a title, and supplies a
 * fixed catalogue of them, sorted by name, that a FontAdapter can list.
 */
package com.evnelio.collage;

import java.util.ArrayList;

public class Fonts {


    /**
     * Path inside the application's assets, which FontAdapter passes to Typeface.createFromAsset;
     * asset lookups are case-sensitive, so each path must match its file name exactly, including
     * extensions such as .otf and the upper-case .TTF.
     */
    public String path;
    /**
     * A longer label that can differ from name, e.g. "Lobster 1.3" for "Lobster".
     */
    public String title;
    /**
     * Text that FontAdapter shows for the row, rendered in this font.
     */
    public String name;

    /**
     * Arguments come in the order name, path, title, which differs from the field order above.
     */
    public Fonts(String name, String path, String title) {
        this.path = path;
        this.name = name;
        this.title = title;
    }


    /**
     * Builds a new list of 43 fonts on each call, so a caller may change its copy freely. The
     * order sets the list positions a FontAdapter uses, so its initial selection, position 0, is
     * Abril Fatface.
     */
    public static ArrayList<Fonts> getFonts() {
        ArrayList<Fonts> fonts = new ArrayList<>();
        // Entries are kept sorted by name; a new font placed among them shifts the position of
        // every font after it.
        fonts.add(new Fonts("Abril Fatface", "fonts/AbrilFatface.ttf", "Abril Fatface"));
        fonts.add(new Fonts("Alfa Slab One", "fonts/AlfaSlabOne.ttf", "Alfa Slab One"));
        fonts.add(new Fonts("Anton", "fonts/Anton.ttf", "Anton"));
        fonts.add(new Fonts("Arial", "fonts/Arial.ttf", "Arial"));
        fonts.add(new Fonts("Bell Gothic Standard", "fonts/bellgothicblack.otf", "Bell Gothic Std"));
        fonts.add(new Fonts("Berkshire Swash", "fonts/BerkshireSwash_Regular.ttf", "Berkshire Swash"));
        fonts.add(new Fonts("Bernard MT Condensed", "fonts/bernard.ttf", "Bernard MT Condensed"));
        fonts.add(new Fonts("Bevan", "fonts/Bevan_Regular.ttf", "Bevan"));
        fonts.add(new Fonts("Bitter", "fonts/Bitter.ttf", "Bitter"));
        fonts.add(new Fonts("Black Ops One", "fonts/BlackOpsOne.ttf", "Black Ops One"));
        fonts.add(new Fonts("Bubbler One", "fonts/bubbleroneregular.ttf", "Bubbler One"));
        fonts.add(new Fonts("Cairo", "fonts/cairo.ttf", "Cairo"));
        fonts.add(new Fonts("Calibri", "fonts/Calibri.ttf", "Calibri"));
        fonts.add(new Fonts("Ceviche One", "fonts/CevicheOne_Regular.ttf", "Ceviche One"));
        fonts.add(new Fonts("Changa One", "fonts/changaone_regular.ttf", "Changa One"));
        fonts.add(new Fonts("Charrington", "fonts/charrington_regular.ttf", "Charrington"));
        fonts.add(new Fonts("Courgette", "fonts/Courgette_Regular.ttf", "Courgette"));
        fonts.add(new Fonts("Damion", "fonts/Damion.ttf", "Damion"));
        fonts.add(new Fonts("Dancing Script", "fonts/dancing_script.ttf", "Dancing Script"));
        fonts.add(new Fonts("DejaVu Sans", "fonts/DejaVu.ttf", "DejaVu Sans"));
        fonts.add(new Fonts("DejaVu Serif", "fonts/DejaVuSerif.ttf", "DejaVu Serif"));
        fonts.add(new Fonts("Gotham Ultra", "fonts/gotham_ultra.ttf", "Gotham Ultra"));
        fonts.add(new Fonts("HelveticaNeue LightEx", "fonts/helvetica.ttf", "HelveticaNeue LT 43 LightEx"));
        fonts.add(new Fonts("Kaushan Script", "fonts/KaushanScript_Regular.ttf", "Kaushan Script"));
        fonts.add(new Fonts("Leckerli One", "fonts/LeckerliOne.ttf", "Leckerli One"));
        fonts.add(new Fonts("Lobster", "fonts/Lobster_Regular.otf", "Lobster 1.3"));
        fonts.add(new Fonts("Modak", "fonts/ModakRegular.ttf", "Modak"));
        fonts.add(new Fonts("Norican", "fonts/Norican.ttf", "Norican"));
        fonts.add(new Fonts("Notable", "fonts/Notable.ttf", "Notable"));
        fonts.add(new Fonts("Open Sans", "fonts/OpenSans_SemiBold.ttf", "Open Sans"));
        fonts.add(new Fonts("Pacifico", "fonts/pacifico.ttf", "Pacifico"));
        fonts.add(new Fonts("Permanent Marker", "fonts/PermanentMarker.ttf", "Permanent Marker"));
        fonts.add(new Fonts("Playball", "fonts/Playball_Regular.ttf", "Playball"));
        fonts.add(new Fonts("Playfair Display", "fonts/PlayfairDisplay.ttf", "Playfair Display"));
        fonts.add(new Fonts("Poor Richard", "fonts/POORICH.TTF", "Poor Richard"));
        fonts.add(new Fonts("Roboto", "fonts/Roboto_Regular.ttf", "Roboto"));
        fonts.add(new Fonts("Satisfy", "fonts/Satisfy.ttf", "Satisfy"));
        fonts.add(new Fonts("Sofia", "fonts/Sofia.ttf", "Sofia"));
        fonts.add(new Fonts("Times Italic", "fonts/times_italic.ttf", "Times"));
        fonts.add(new Fonts("Titan One", "fonts/TitanOne_Regular.ttf", "Titan One"));
        fonts.add(new Fonts("Verdana", "fonts/Verdana.ttf", "Verdana"));
        fonts.add(new Fonts("Yellowtail", "fonts/Yellowtail_Regular.ttf", "Yellowtail"));
        fonts.add(new Fonts("Yesteryear", "fonts/Yesteryear.ttf", "Yesteryear"));
        return fonts;
    }


}
