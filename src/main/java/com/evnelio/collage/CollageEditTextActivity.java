/*
 * Lets the user edit one piece of collage text and returns the styled result through static fields
 * rather than intent extras. onCreate reads the starting text, font name, color and size from the
 * launching intent and loads every bundled font from assets. It then matches the font name to a
 * typeface and a position in the font list, and wires up a color picker, a font list, a size seek
 * bar and three tab buttons that switch between their panels. When the user confirms a non-empty
 * text, finishEdit captures the EditText as a bitmap, stores it with the text in the static
 * fields, sets RESULT_OK and closes. The caller must read the statics after the activity finishes.
 */
package com.evnelio.collage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.andexert.library.RippleView.OnRippleCompleteListener;
import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.evnelio.R;
import com.evnelio.utils.Utils;

/**
 * Both toolbar ripple buttons register this activity as their listener, so their actions are
 * handled in onComplete.
 */
public class CollageEditTextActivity extends AppCompatActivity implements OnRippleCompleteListener{
    ListView listFonts;
    SeekBar seekBar;
    EditText txt;
    private ColorPickerView mColorPickerView;
    /**
     * Static so the calling screen can read the chosen color after this activity finishes.
     * onCreate overwrites it from the "Color" extra (black if absent), and the picker listener
     * updates it.
     */
    public static int selectColor= Color.parseColor("#000000");
    /**
     * Holds the raw seek bar progress, not the size actually shown. For example, a value of 45 is
     * drawn at 45 + 14 = 59 sp.
     */
    public static float selectTextSize = 45;
    /**
     * Written only when a non-empty text is confirmed. It is not cleared in onCreate, so a
     * cancelled or empty edit leaves the bitmap from an earlier edit in place.
     */
    public static Bitmap bmp;
    /**
     * Reset to an empty string at each onCreate. It only gets content when a non-empty text is
     * confirmed.
     */
    public static String selectText;
    /**
     * Its initial value is always replaced in onCreate, because every branch of the font-name
     * chain, including the fallback, assigns it. Font list clicks change it again.
     */
    public static String typeFace="Bell Gothic Std";

    /**
     * These typefaces are loaded from assets once per onCreate. They are used only to show the
     * incoming font; picking a row in the font list builds a fresh Typeface from that row's asset
     * path instead.
     */
    Typeface AbrilFatfaceTypeFace;
    Typeface AlfaSlabOneTypeFace;
    Typeface AntonTypeFace;
    Typeface PermanentMarkerTypeFace;
    Typeface BitterTypeFace;
    Typeface NotableTypeFace;
    Typeface DamionTypeFace;
    Typeface LeckerliOneTypeFace;
    Typeface SatisfyTypeFace;
    Typeface YesteryearTypeFace;
    Typeface NoricanTypeFace;
    Typeface BlackOpsOneTypeFace;
    Typeface SofiaTypeFace;
    Typeface bellTypeFace;
    Typeface bernardTypeFace;
    Typeface bubblerTypeFace;
    Typeface cairoTypeFace;
    Typeface changaTypeFace;
    Typeface charringtonTypeFace;
    Typeface timesTypeFace;
    Typeface pacificoTypeFace;
    Typeface dancingTypeFace;
    Typeface gothamTypeFace;
    Typeface helveticaTypeFace;
    Typeface BevanTypeFace;
    Typeface BerkshireSwashTypeFace;
    Typeface CalibriTypeFace;
    Typeface KaushanScriptTypeFace;
    Typeface OpenSansTypeFace;
    Typeface PlayballTypeFace;
    Typeface PoorichTypeFace;
    Typeface RobotoTypeFace;
    Typeface TitanOneTypeFace;
    Typeface YellowtailTypeFace;
    Typeface CevicheOneTypeFace;
    Typeface CourgetteTypeFace;
    Typeface LobsterTypeFace;
    Typeface VerdanaTypeFace;
    Typeface ArialTypeFace;
    Typeface DejaVuTypeFace;
    Typeface DejaVuSerifTypeFace;
    Typeface PLAYFAIRTypeFace;
    Typeface ModakTypeFace;

    /**
     * The order matters here: typefaces are loaded first, then the intent is read and matched
     * against them, and the listeners are attached last. This lets the initial seek bar and list
     * selection run with all views already found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_edit_text);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Every font is loaded up front, even though at most one of these fields is applied to the
        // text.
        AbrilFatfaceTypeFace = Typeface.createFromAsset(getAssets(), "fonts/AbrilFatface.ttf");
        AlfaSlabOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/AlfaSlabOne.ttf");
        AntonTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Anton.ttf");
        BitterTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Bitter.ttf");
        BlackOpsOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BlackOpsOne.ttf");
        DamionTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Damion.ttf");
        LeckerliOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/LeckerliOne.ttf");
        NoricanTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Norican.ttf");
        NotableTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Notable.ttf");
        PermanentMarkerTypeFace = Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf");
        SatisfyTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Satisfy.ttf");
        SofiaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Sofia.ttf");
        YesteryearTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Yesteryear.ttf");
        bellTypeFace = Typeface.createFromAsset(getAssets(), "fonts/bellgothicblack.otf");
        bernardTypeFace = Typeface.createFromAsset(getAssets(), "fonts/bernard.ttf");
        bubblerTypeFace = Typeface.createFromAsset(getAssets(), "fonts/bubbleroneregular.ttf");
        cairoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/cairo.ttf");
        changaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/changaone_regular.ttf");
        charringtonTypeFace = Typeface.createFromAsset(getAssets(), "fonts/charrington_regular.ttf");
        dancingTypeFace = Typeface.createFromAsset(getAssets(), "fonts/dancing_script.ttf");
        gothamTypeFace = Typeface.createFromAsset(getAssets(), "fonts/gotham_ultra.ttf");
        helveticaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
        pacificoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/pacifico.ttf");
        timesTypeFace = Typeface.createFromAsset(getAssets(), "fonts/times_italic.ttf");
        VerdanaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Verdana.ttf");
        BerkshireSwashTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BerkshireSwash_Regular.ttf");
        CalibriTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        KaushanScriptTypeFace = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript_Regular.ttf");
        OpenSansTypeFace = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_SemiBold.ttf");
        PlayballTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Playball_Regular.ttf");
        PoorichTypeFace = Typeface.createFromAsset(getAssets(), "fonts/POORICH.TTF");
        RobotoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Regular.ttf");
        TitanOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/TitanOne_Regular.ttf");
        YellowtailTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Yellowtail_Regular.ttf");
        BevanTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Bevan_Regular.ttf");
        CevicheOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/CevicheOne_Regular.ttf");
        CourgetteTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf");
        LobsterTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Lobster_Regular.otf");
        ArialTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
        DejaVuTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DejaVu.ttf");
        DejaVuSerifTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSerif.ttf");
        ModakTypeFace = Typeface.createFromAsset(getAssets(), "fonts/ModakRegular.ttf");
        PLAYFAIRTypeFace =Typeface.createFromAsset(getAssets(), "fonts/PlayfairDisplay.ttf");
        // The close and confirm actions run from onComplete, so they wait for the ripple to finish
        // rather than firing on the raw click.
        RippleView deleteIcon=(RippleView)findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        RippleView submit_image=(RippleView)findViewById(R.id.submit_image);
        submit_image.setOnRippleCompleteListener(this);
        // position of the current font in the font list; 3 is Arial
        int index =3;
        String text=getIntent().getStringExtra("Text");
        String font=getIntent().getStringExtra("Font");
        // A missing "Font" extra becomes an empty string, so the contentEquals chain below does
        // not fail on null and instead reaches the final Arial fallback.
        if(font == null) font = "";
        // Color and size replace whatever the statics held from an earlier edit. The defaults are
        // black and 45.
        selectColor=getIntent().getIntExtra("Color", Color.parseColor("#000000"));
        selectTextSize=getIntent().getFloatExtra("Size", 45);
        // Clears any text left from an earlier confirm, so a cancel here cannot hand back old
        // text.
        selectText = "";
        seekBar= (SeekBar)findViewById(R.id.seekbar);
        txt=(EditText)findViewById(R.id.txt);
        txt.setText(text);
        txt.setTextColor(selectColor);
        // Each branch does three things: sets the typeface, stores a normalized name in typeFace,
        // and records the list position to highlight. For example, "Calibri" gives position 12.
        // These numbers only highlight the right row if they follow the order of Fonts.getFonts().
        if(font.contentEquals("Abril Fatface")) {
            index = 0;
            txt.setTypeface(AbrilFatfaceTypeFace);
            typeFace = "Abril Fatface";

        }
        else if(font.contentEquals("Alfa Slab One")) {
            index = 1;
            txt.setTypeface(AlfaSlabOneTypeFace);
            typeFace = "Alfa Slab One";

        }
        else if(font.contentEquals("Anton")) {
            index = 2;
            txt.setTypeface(AntonTypeFace);
            typeFace = "Anton";

        }
        else if(font.contentEquals("Arial")) {
            // No index is assigned here, so Arial relies on the default position 3.
            txt.setTypeface(ArialTypeFace);
            typeFace = "Arial";

        }
        else if(font.contentEquals("Bell Gothic Std")) {
            index = 4;
            txt.setTypeface(bellTypeFace);
            typeFace = "Bell Gothic Std";

        }
        else if(font.contentEquals("Berkshire Swash")) {
            index = 5;
            txt.setTypeface(BerkshireSwashTypeFace);
            typeFace = "Berkshire Swash";

        }
        else if(font.contentEquals("Bernard MT Condensed")) {
            index = 6;
            txt.setTypeface(bernardTypeFace);
            typeFace = "Bernard MT Condensed";

        }
        else if(font.contentEquals("Beven")||font.contentEquals("Bevan")) {
            // Both spellings map to the same font, and typeFace is stored as "Bevan". Passing that
            // name back later still matches this branch.
            index = 7;
            txt.setTypeface(BevanTypeFace);
            typeFace = "Bevan";

        }
        else if(font.contentEquals("Bitter")) {
            index = 8;
            txt.setTypeface(BitterTypeFace);
            typeFace = "Bitter";

        }
        else if(font.contentEquals("Black Ops One")) {
            index = 9;
            txt.setTypeface(BlackOpsOneTypeFace);
            typeFace = "Black Ops One";

        }
        else if(font.contentEquals("Bubbler One")) {
            index = 10;
            txt.setTypeface(bubblerTypeFace);
            typeFace = "Bubbler One";

        }
        else if(font.contentEquals("Cairo")) {
            index = 11;
            txt.setTypeface(cairoTypeFace);
            typeFace = "Cairo";

        }
        else if(font.contentEquals("Calibri")) {
            index = 12;
            txt.setTypeface(CalibriTypeFace);
            typeFace = "Calibri";

        }
        else if(font.contentEquals("Ceviche One")) {
            index = 13;
            txt.setTypeface(CevicheOneTypeFace);
            typeFace = "Ceviche One";

        }
        else if(font.contentEquals("Changa One")) {
            index = 14;
            txt.setTypeface(changaTypeFace);
            typeFace = "Changa One";

        }
        else if(font.contentEquals("Charrington")) {
            index = 15;
            txt.setTypeface(charringtonTypeFace);
            typeFace = "Charrington";

        }
        else if(font.contentEquals("Courgette")) {
            index = 16;
            txt.setTypeface(CourgetteTypeFace);
            typeFace = "Courgette";

        }
        else if(font.contentEquals("Damion")) {
            index = 17;
            txt.setTypeface(DamionTypeFace);
            typeFace = "Damion";

        }
        else if(font.contentEquals("Dancing Script")) {
            index = 18;
            txt.setTypeface(dancingTypeFace);
            typeFace = "Dancing Script";

        }
        else if(font.contentEquals("DejaVu Sans")||font.contentEquals("DejaVu")) {
            // "DejaVu Sans" is saved as "DejaVu", so the name handed back differs from the one
            // received, though both match here again.
            index = 19;
            txt.setTypeface(DejaVuTypeFace);
            typeFace = "DejaVu";

        }
        else if(font.contentEquals("DejaVu Serif")) {
            index = 20;
            txt.setTypeface(DejaVuSerifTypeFace);
            typeFace = "DejaVu Serif";

        }
        else if(font.contentEquals("Gotham Ultra")) {
            index = 21;
            txt.setTypeface(gothamTypeFace);
            typeFace = "Gotham Ultra";

        }
        else if(font.contentEquals("HelveticaNeue LT 43 LightEx")) {
            index = 22;
            txt.setTypeface(helveticaTypeFace);
            typeFace = "HelveticaNeue LT 43 LightEx";

        }
        else if(font.contentEquals("Kaushan Script")) {
            index = 23;
            txt.setTypeface(KaushanScriptTypeFace);
            typeFace = "Kaushan Script";

        }
        else if(font.contentEquals("Leckerli One")) {
            index = 24;
            txt.setTypeface(LeckerliOneTypeFace);
            typeFace = "Leckerli One";

        }
        else if(font.contentEquals("Lobster 1.3")) {
            index = 25;
            txt.setTypeface(LobsterTypeFace);
            typeFace = "Lobster 1.3";
        }
        else if(font.contentEquals("Modak")) {
            index = 26;
            txt.setTypeface(ModakTypeFace);
            typeFace = "Modak";

        }
        else if(font.contentEquals("Norican")) {
            index = 27;
            txt.setTypeface(NoricanTypeFace);
            typeFace = "Norican";

        }
        else if(font.contentEquals("Notable")) {
            index = 28;
            txt.setTypeface(NotableTypeFace);
            typeFace = "Notable";

        }
        else if(font.contentEquals("Open Sans")) {
            index = 29;
            txt.setTypeface(OpenSansTypeFace);
            typeFace = "Open Sans";

        }
        else if(font.contentEquals("Pacifico")) {
            index = 30;
            txt.setTypeface(pacificoTypeFace);
            typeFace = "Pacifico";

        }
        else if(font.contentEquals("Permanent Marker")) {
            index = 31;
            txt.setTypeface(PermanentMarkerTypeFace);
            typeFace = "Permanent Marker";

        }
        else if(font.contentEquals("Playball")) {
            index = 32;
            txt.setTypeface(PlayballTypeFace);
            typeFace = "Playball";

        }
        else if(font.contentEquals("Playfair Display")) {
            index = 33;
            txt.setTypeface(PLAYFAIRTypeFace);
            typeFace = "Playfair Display";

        }
        else if(font.contentEquals("Poor Richard")) {
            index = 34;
            txt.setTypeface(PoorichTypeFace);
            typeFace = "Poor Richard";

        }
        else if(font.contentEquals("FontAwesome")||font.contentEquals("Roboto")) {
            // "FontAwesome" is shown with the Roboto face, and typeFace becomes "Roboto", so the
            // incoming name is not kept.
            index = 35;
            txt.setTypeface(RobotoTypeFace);
            typeFace = "Roboto";

        }
        else if(font.contentEquals("Satisfy")) {
            index = 36;
            txt.setTypeface(SatisfyTypeFace);
            typeFace = "Satisfy";

        }
        else if(font.contentEquals("Sofia")) {
            index = 37;
            txt.setTypeface(SofiaTypeFace);
            typeFace = "Sofia";

        }
        else if(font.contentEquals("Times")) {
            index = 38;
            txt.setTypeface(timesTypeFace);
            typeFace = "Times";

        }
        else if(font.contentEquals("Titan One")) {
            index = 39;
            txt.setTypeface(TitanOneTypeFace);
            typeFace = "Titan One";

        }
        else if(font.contentEquals("Verdana")) {
            index = 40;
            txt.setTypeface(VerdanaTypeFace);
            typeFace = "Verdana";

        }
        else if(font.contentEquals("Yellowtail")) {
            index = 41;
            txt.setTypeface(YellowtailTypeFace);
            typeFace = "Yellowtail";

        }
        else if(font.contentEquals("Yesteryear")) {
            index = 42;
            txt.setTypeface(YesteryearTypeFace);
            typeFace = "Yesteryear";

        }
        else {
            // Any name not matched above, including the empty string from a missing extra, falls
            // back to Arial with index still at its default of 3.
            txt.setTypeface(ArialTypeFace);
            typeFace = "Arial";
        }

        listFonts=(ListView)findViewById(R.id.list_font);
        mColorPickerView = (ColorPickerView) findViewById(R.id.color_picker_view);
        // Each color change updates the shared color and the preview text right away, with no
        // confirm step.
        mColorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                selectColor = color;
                txt.setTextColor(color);
                // Hides the keyboard so it does not cover the picker while the user drags.
                Utils.disableSoftkeyBoardOnButtonClicked(CollageEditTextActivity.this, findViewById(R.id.ll_actions));
            }
        });
        // Presets the picker to the incoming color so it matches the text color set earlier.
        mColorPickerView.setColor(selectColor);
        // The adapter lists the Fonts.getFonts() entries. Each entry supplies the asset path and
        // title read in the click handler below.
        final FontAdapter arrayAdapter=new FontAdapter(this, android.R.layout.simple_dropdown_item_1line, Fonts.getFonts());
        listFonts.setAdapter(arrayAdapter);
        listFonts.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Builds a new Typeface from the row's asset path on every click. typeFace takes
                // the row's title, so later names come from the list rather than from the
                // normalized strings in the chain above.
                txt.setTypeface(Typeface.createFromAsset(getAssets(),arrayAdapter.getItem(position).path));
                typeFace= arrayAdapter.getItem(position).title;
                arrayAdapter.setItemSelected(position, listFonts);
            }
        });
        // Highlights the incoming font's row using the index found by the name chain.
        arrayAdapter.setItemSelected(index, listFonts);
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                ((TextView)findViewById(R.id.size)).setText(""+seekBar.getProgress());
                // The label shows the raw progress, while the text is drawn 14 sp larger, so
                // progress 0 still gives 14 sp. For example, progress 31 shows "31" and draws at
                // 45 sp.
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress()+14);
                // Stores the progress without the 14 sp offset. Passing this value back as the
                // "Size" extra therefore restores the same slider position.
                selectTextSize = seekBar.getProgress();
            }
        });
        // The cast drops any fraction, so a size of 45.7 starts the slider at 45.
        seekBar.setProgress((int) selectTextSize);
        // Each of the three tab buttons shows one panel pair (rl_color with ul_color, ll_font with
        // ul_font, ll_size with ul_size), hides the other two pairs, and closes the keyboard
        // first.
        findViewById(R.id.txt_color).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.disableSoftkeyBoardOnButtonClicked( CollageEditTextActivity.this, findViewById(R.id.ll_actions));
                findViewById(R.id.rl_color).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_font).setVisibility(View.GONE);
                findViewById(R.id.ll_size).setVisibility(View.GONE);
                findViewById(R.id.ul_color).setVisibility(View.VISIBLE);
                findViewById(R.id.ul_font).setVisibility(View.GONE);
                findViewById(R.id.ul_size).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.txt_font).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.disableSoftkeyBoardOnButtonClicked( CollageEditTextActivity.this, findViewById(R.id.ll_actions));
                // Unlike the other tabs, this one does not set ll_font at once. The list is
                // revealed by the delayed task below.
                findViewById(R.id.rl_color).setVisibility(View.GONE);

                findViewById(R.id.ll_size).setVisibility(View.GONE);
                findViewById(R.id.ul_color).setVisibility(View.GONE);
                findViewById(R.id.ul_font).setVisibility(View.VISIBLE);
                findViewById(R.id.ul_size).setVisibility(View.GONE);
                // Shows the font list after 150 ms, but only if the font tab is still the active
                // one. A quick switch to the color or size tab within that window leaves the list
                // hidden.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (findViewById(R.id.ul_font).getVisibility() == View.VISIBLE)
                            findViewById(R.id.ll_font).setVisibility(View.VISIBLE);
                    }
                }, 150);

            }
        });
        findViewById(R.id.txt_size).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.disableSoftkeyBoardOnButtonClicked( CollageEditTextActivity.this, findViewById(R.id.ll_actions));
                findViewById(R.id.rl_color).setVisibility(View.GONE);
                findViewById(R.id.ll_font).setVisibility(View.GONE);
                findViewById(R.id.ll_size).setVisibility(View.VISIBLE);
                findViewById(R.id.ul_color).setVisibility(View.GONE);
                findViewById(R.id.ul_font).setVisibility(View.GONE);
                findViewById(R.id.ul_size).setVisibility(View.VISIBLE);
            }
        });
        // Tapping the text area asks for the keyboard, since the tab buttons hide it.
        findViewById(R.id.rl_txt).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
    /**
     * The delete button closes without calling setResult, so the caller gets the default
     * RESULT_CANCELED. The submit button goes through finishEdit.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();
        if (id == R.id.deleteIcon) {
            finish();
        } else if (id == R.id.submit_image) {
            finishEdit();
        }

    }
    /**
     * Confirms the edit, but only when the text field has content.
     */
    private void finishEdit() {
        // An empty field closes without setting a result. selectText stays empty and bmp keeps its
        // earlier value.
        if(txt.getText().length() > 0) {
            selectText = txt.getText().toString();
            // The caret is hidden while the drawing cache is on, so it does not show up in the
            // captured image. The caret is turned back on afterwards.
            txt.setDrawingCacheEnabled(true);
            txt.setCursorVisible(false);
            // The bitmap is taken from the cache before caching is switched off, because the cache
            // is only held while it is enabled.
            bmp = Bitmap.createBitmap(txt.getDrawingCache());
            txt.setDrawingCacheEnabled(false);
            txt.setCursorVisible(true);
            // The result intent carries no data. The caller reads selectText, bmp, selectColor,
            // selectTextSize and typeFace from the static fields.
            setResult(RESULT_OK, new Intent());
            finish();
        }else{
            finish();
        }
    }

}
