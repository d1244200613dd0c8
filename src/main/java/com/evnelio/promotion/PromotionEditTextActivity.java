/*
 * Edits one text item's content, font, weight, color, size and alignment, and returns it to
 * whoever started the activity. onCreate reads the starting values from Intent extras, loads the
 * bundled typefaces, applies everything to the EditText and then wires the color picker, font
 * list, size seek bar and the three tab buttons. Every edit updates both the EditText preview and
 * the public static fields. On submit, finishEdit stores the text, renders the EditText into the
 * static bitmap and sets RESULT_OK. The returned Intent is empty, so results travel only through
 * those static fields.
 */
package com.evnelio.promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.evnelio.R;
import com.evnelio.collage.FontAdapter;
import com.evnelio.collage.Fonts;
import com.evnelio.utils.Utils;

 /**
  * Implements RippleView's completion callback, so both action buttons are handled in onComplete
  * once their ripple finishes rather than on the raw click.
  */
 public class PromotionEditTextActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener{
    /**
     * Snapshot of the edited text, rendered by finishEdit. It is static so it outlives this
     * activity and can be read from other classes after RESULT_OK.
     */
    public static Bitmap bmp;

    private ColorPickerView mColorPickerView;
    /**
     * Static edit state: each field is set from the extras in onCreate and then updated by the
     * pickers, so it holds the last values chosen. selectedGravity only changes for "center",
     * "left" or "right"; otherwise it keeps whatever an earlier instance left in it.
     */
    public static String selectedGravity = "center";
    public static String selectedWeight = "normal";
    public static String typeFace = "Bell Gothic Std";
    public static String selectText;
    /**
     * ARGB color int. Black is both the initial value and the fallback when the "Color" extra is
     * absent.
     */
    public static int selectColor = Color.parseColor("#000000");
    /**
     * Size in pixels, not sp: it is always applied with COMPLEX_UNIT_PX and mirrors the seek bar
     * progress.
     */
    public static float selectTextSize = 45;
    /**
     * One Typeface per bundled asset file, loaded in onCreate and used only by the name match that
     * sets the starting font.
     */
    Typeface AbrilFatfaceTypeFace, AlfaSlabOneTypeFace, AntonTypeFace, BitterTypeFace, BlackOpsOneTypeFace, DamionTypeFace, KaushanScriptTypeFace;
    Typeface LeckerliOneTypeFace, NoricanTypeFace, NotableTypeFace, PermanentMarkerTypeFace, SatisfyTypeFace, SofiaTypeFace, YesteryearTypeFace;
    Typeface BerkshireSwashTypeFace, CalibriTypeFace, OpenSansTypeFace, PlayballTypeFace, RobotoTypeFace, TitanOneTypeFace, YellowtailTypeFace;
    Typeface bellTypeFace,  bernardTypeFace, bubblerTypeFace, cairoTypeFace, changaTypeFace, charringtonTypeFace, dancingTypeFace, gothamTypeFace, helveticaTypeFace, pacificoTypeFace, timesTypeFace;
    Typeface VerdanaTypeFace,BevanTypeFace,CevicheOneTypeFace,CourgetteTypeFace,LobsterTypeFace,PoorichTypeFace,ArialTypeFace,DejaVuTypeFace,DejaVuSerifTypeFace,PLAYFAIRTypeFace, ModakTypeFace;



    EditText txt;
    SeekBar seekBar;
    ListView listFonts;
    /**
     * Read from the extras in onCreate; they only decide the seek bar maximum.
     */
    boolean from_collage=false;
    boolean from_review=false;

    /**
     * Builds the whole editor in a fixed order: typefaces, extras, EditText setup, then the
     * pickers. The seek bar listener is attached before the starting size is pushed into the bar,
     * so that initial setProgress also syncs the size label and selectTextSize.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_edit_text);
        Utils.disableSoftKeyBoard(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // All typefaces are loaded up front so the incoming font can be applied immediately. The
        // font list loads its own typeface from the asset path on every pick instead.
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
        BerkshireSwashTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BerkshireSwash_Regular.ttf");
        CalibriTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        KaushanScriptTypeFace = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript_Regular.ttf");
        OpenSansTypeFace = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_SemiBold.ttf");
        PlayballTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Playball_Regular.ttf");
        RobotoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Regular.ttf");
        TitanOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/TitanOne_Regular.ttf");
        YellowtailTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Yellowtail_Regular.ttf");
        VerdanaTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Verdana.ttf");
        BevanTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Bevan_Regular.ttf");
        CevicheOneTypeFace = Typeface.createFromAsset(getAssets(), "fonts/CevicheOne_Regular.ttf");
        CourgetteTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf");
        LobsterTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Lobster_Regular.otf");
        PoorichTypeFace = Typeface.createFromAsset(getAssets(), "fonts/POORICH.TTF");
        ArialTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
        DejaVuTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DejaVu.ttf");
        DejaVuSerifTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSerif.ttf");
        ModakTypeFace = Typeface.createFromAsset(getAssets(), "fonts/ModakRegular.ttf");
        PLAYFAIRTypeFace = Typeface.createFromAsset(getAssets(), "fonts/PlayfairDisplay.ttf");



        // Both buttons report to this activity's onComplete, which switches on the view id.
        final RippleView remove = (RippleView) findViewById(R.id.deleteIcon);
        remove.setOnRippleCompleteListener(this);

        RippleView submitImageBtn = (RippleView) findViewById(R.id.submit_image);
        submitImageBtn.setOnRippleCompleteListener(this);

        // Incoming extras are text, gravity, font name, weight, color and size. When missing,
        // color defaults to black and size to 45.
        from_collage = getIntent().getBooleanExtra("from_collage", false);
        from_review = getIntent().getBooleanExtra("from_review", false);
        String txtstr = getIntent().getStringExtra("Text");
        String grav = getIntent().getStringExtra("Gravity");
        String font = getIntent().getStringExtra("Font");
        String weight = getIntent().getStringExtra("Weight");
        selectColor = getIntent().getIntExtra("Color", Color.parseColor("#000000"));
        selectTextSize = getIntent().getFloatExtra("Size", 45);
        selectedWeight = weight;
        // Cleared so that a cancel or an empty submit leaves no text from an earlier instance in
        // the static field.
        selectText = "";

        // Debug trace of the incoming values under the tag "Canvas".
        Log.d("Canvas","Edit_" + txtstr + "_" + grav +"_" +font+"_"+selectTextSize+"_"+weight);

        seekBar = (SeekBar) findViewById(R.id.seekbar);

        txt = (EditText) findViewById(R.id.txt);
        txt.setText(txtstr);
        txt.setTextColor(selectColor);
        // Sets the seek bar maximum to 38 for from_collage and 50 for from_review. If both flags
        // are true, 50 wins because that check runs second.
        int defaultInt = 38;
        if(from_collage){
            defaultInt=38;
            seekBar.setMax(defaultInt);
        }
        if(from_review){
            defaultInt=50;
            seekBar.setMax(defaultInt);
        }

        // An empty, missing or unrecognised gravity leaves the EditText's gravity and
        // selectedGravity untouched.
        if (grav != null && grav.length() > 0) {
            if (grav.contentEquals("center")) {
                txt.setGravity(Gravity.CENTER);
                selectedGravity = "center";
            } else if (grav.contentEquals("left")) {
                txt.setGravity(Gravity.LEFT);
                selectedGravity = "left";
            } else if (grav.contentEquals("right")) {
                txt.setGravity(Gravity.RIGHT);
                selectedGravity = "right";
            }
        }
        // Position in the font list to mark as selected. Every branch below assigns it, with
        // Arial's 3 as the fallback.
        int index = 38;


        // Maps the incoming font name to three things: a typeface, a list position and the
        // canonical name stored in typeFace. Two pairs of names collapse to one entry: "Beven" and
        // "Bevan" both give Bevan at 7, and "FontAwesome" and "Roboto" both give Roboto at 35.
        // Example: "Cairo" gives index 11, cairoTypeFace and typeFace "Cairo". Matching uses
        // contentEquals, so it is exact and case-sensitive.
        if (font.contentEquals("Abril Fatface")) {
            index = 0;
            txt.setTypeface(AbrilFatfaceTypeFace);
            typeFace = "Abril Fatface";

        } else if (font.contentEquals("Alfa Slab One")) {
            index = 1;
            txt.setTypeface(AlfaSlabOneTypeFace);
            typeFace = "Alfa Slab One";
        } else if (font.contentEquals("Anton")) {
            index = 2;
            txt.setTypeface(AntonTypeFace);
            typeFace = "Anton";
        } else if (font.contentEquals("Arial")) {
            index = 3;
            txt.setTypeface(ArialTypeFace);
            typeFace = "Arial";
        } else if (font.contentEquals("Bell Gothic Std")) {
            index = 4;
            txt.setTypeface(bellTypeFace);
            typeFace = "Bell Gothic Std";
        }else if (font.contentEquals("Berkshire Swash")) {
            index = 5;
            txt.setTypeface(BerkshireSwashTypeFace);
            typeFace = "Berkshire Swash";
        }else if (font.contentEquals("Bernard MT Condensed")) {
            index = 6;
            txt.setTypeface(bernardTypeFace);
            typeFace = "Bernard MT Condensed";
        }else if (font.contentEquals("Beven")||font.contentEquals("Bevan")) {
            index = 7;
            txt.setTypeface(BevanTypeFace);
            typeFace = "Bevan";
        }else if (font.contentEquals("Bitter")) {
            index = 8;
            txt.setTypeface(BitterTypeFace);
            typeFace = "Bitter";
        }else if (font.contentEquals("Black Ops One")) {
            index = 9;
            txt.setTypeface(BlackOpsOneTypeFace);
            typeFace = "Black Ops One";
        }else if (font.contentEquals("Bubbler One")) {
            index = 10;
            txt.setTypeface(bubblerTypeFace);
            typeFace = "Bubbler One";
        }else if (font.contentEquals("Cairo")) {
            index = 11;
            txt.setTypeface(cairoTypeFace);
            typeFace = "Cairo";
        }else if (font.contentEquals("Calibri")) {
            index = 12;
            txt.setTypeface(CalibriTypeFace);
            typeFace = "Calibri";
        }else if (font.contentEquals("Ceviche One")) {
            index = 13;
            txt.setTypeface(CevicheOneTypeFace);
            typeFace = "Ceviche One";
        }else if (font.contentEquals("Changa One")) {
            index = 14;
            txt.setTypeface(changaTypeFace);
            typeFace = "Changa One";
        }else if (font.contentEquals("Charrington")) {
            index = 15;
            txt.setTypeface(charringtonTypeFace);
            typeFace = "Charrington";
        }else if (font.contentEquals("Courgette")) {
            index = 16;
            txt.setTypeface(CourgetteTypeFace);
            typeFace = "Courgette";
        }else if (font.contentEquals("Damion")) {
            index = 17;
            txt.setTypeface(DamionTypeFace);
            typeFace = "Damion";
        }else if (font.contentEquals("Dancing Script")) {
            index = 18;
            txt.setTypeface(dancingTypeFace);
            typeFace = "Dancing Script";
        }else if (font.contentEquals("DejaVu Sans")) {
            index = 19;
            txt.setTypeface(DejaVuTypeFace);
            typeFace = "DejaVu Sans";
        }else if (font.contentEquals("DejaVu Serif")) {
            index = 20;
            txt.setTypeface(DejaVuSerifTypeFace);
            typeFace = "DejaVu Serif";
        }else if (font.contentEquals("Gotham Ultra")) {
            index = 21;
            txt.setTypeface(gothamTypeFace);
            typeFace = "Gotham Ultra";
        }else if (font.contentEquals("HelveticaNeue LT 43 LightEx")) {
            index = 22;
            txt.setTypeface(helveticaTypeFace);
            typeFace = "HelveticaNeue LT 43 LightEx";
        }else if (font.contentEquals("Kaushan Script")) {
            index = 23;
            txt.setTypeface(KaushanScriptTypeFace);
            typeFace = "Kaushan Script";
        }else if (font.contentEquals("Leckerli One")) {
            index = 24;
            txt.setTypeface(LeckerliOneTypeFace);
            typeFace = "Leckerli One";
        }else if (font.contentEquals("Lobster 1.3")) {
            index = 25;
            txt.setTypeface(LobsterTypeFace);
            typeFace = "Lobster 1.3";
        }else if (font.contentEquals("Modak")) {
            index = 26;
            txt.setTypeface(ModakTypeFace);
            typeFace = "Modak";
        }else if (font.contentEquals("Norican")) {
            index = 27;
            txt.setTypeface(NoricanTypeFace);
            typeFace = "Norican";
        }else if (font.contentEquals("Notable")) {
            index = 28;
            txt.setTypeface(NotableTypeFace);
            typeFace = "Notable";
        }else if (font.contentEquals("Open Sans")) {
            index = 29;
            txt.setTypeface(OpenSansTypeFace);
            typeFace = "Open Sans";
        }else if(font.contentEquals("Pacifico")) {
            index = 30;
            txt.setTypeface(pacificoTypeFace);
            typeFace = "Pacifico";
        }else if (font.contentEquals("Permanent Marker")) {
            index = 31;
            txt.setTypeface(PermanentMarkerTypeFace);
            typeFace = "Permanent Marker";
        }else if (font.contentEquals("Playball")) {
            index = 32;
            txt.setTypeface(PlayballTypeFace);
            typeFace = "Playball";
        }else if (font.contentEquals("Playfair Display")) {
            index = 33;
            txt.setTypeface(PLAYFAIRTypeFace);
            typeFace = "Playfair Display";
        }else if (font.contentEquals("Poor Richard")) {
            index = 34;
            txt.setTypeface(PoorichTypeFace);
            typeFace = "Poor Richard";
        }else if (font.contentEquals("FontAwesome")||font.contentEquals("Roboto")) {
            index = 35;
            txt.setTypeface(RobotoTypeFace);
            typeFace = "Roboto";
        }else if (font.contentEquals("Satisfy")) {
            index = 36;
            txt.setTypeface(SatisfyTypeFace);
            typeFace = "Satisfy";
        }else if (font.contentEquals("Sofia")) {
            index = 37;
            txt.setTypeface(SofiaTypeFace);
            typeFace = "Sofia";
        }else if (font.contentEquals("Times")) {
            index = 38;
            txt.setTypeface(timesTypeFace);
            typeFace = "Times";
        }else if (font.contentEquals("Titan One")) {
            index = 39;
            txt.setTypeface(TitanOneTypeFace);
            typeFace = "Titan One";
        }else if (font.contentEquals("Verdana")) {
            index = 40;
            txt.setTypeface(VerdanaTypeFace);
            typeFace = "Verdana";
        }else if (font.contentEquals("Yellowtail")) {
            index = 41;
            txt.setTypeface(YellowtailTypeFace);
            typeFace = "Yellowtail";
        }else if (font.contentEquals("Yesteryear")) {
            index = 42;
            txt.setTypeface(YesteryearTypeFace);
            typeFace = "Yesteryear";
        }else {
            txt.setTypeface(ArialTypeFace);
            typeFace = "Arial";
            index = 3;
        }

        // Bold is layered onto the already chosen typeface with Typeface.BOLD. Any other weight
        // keeps the plain face.
        if (weight.contentEquals("bold")) {
            txt.setTypeface(txt.getTypeface(), Typeface.BOLD);
        }

        listFonts = (ListView) findViewById(R.id.list_font);




        mColorPickerView = (ColorPickerView) findViewById(R.id.color_picker_view);
        // Each color change updates both selectColor and the preview text colour, and hides the
        // soft keyboard so the picker stays usable.
        mColorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                selectColor = newColor;
                txt.setTextColor(newColor);
                Utils.disableSoftkeyBoardOnButtonClicked(PromotionEditTextActivity.this,findViewById(R.id.ll_actions));
            }
        });
        // Starts the picker on the incoming color so it matches the preview.
        mColorPickerView.setColor(selectColor);


        final FontAdapter arrayAdapter = new FontAdapter(this, android.R.layout.simple_dropdown_item_1line, Fonts.getFonts());
        listFonts.setAdapter(arrayAdapter);

        // A list pick loads the typeface from the item's asset path each time, stores the item's
        // title in typeFace and marks that row as selected. It does not change selectedWeight or
        // apply a style.
        listFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Typeface typeface = Typeface.createFromAsset(getAssets(),
                        arrayAdapter.getItem(position).path);
                txt.setTypeface(typeface);
                typeFace = arrayAdapter.getItem(position).title;
                arrayAdapter.setItemSelected(position, listFonts);
            }
        });
        // Marks the row found by the name match above, so the list opens on the incoming font.
        arrayAdapter.setItemSelected(index, listFonts);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Progress drives the text size directly in pixels. It writes the number into the size
            // label and stores it in selectTextSize, which is what the caller later reads.
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                final TextView size = (TextView) findViewById(R.id.size);
                size.setText("" + seekBar.getProgress());
                txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, seekBar.getProgress());
                selectTextSize = seekBar.getProgress();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // setProgress clamps the value to the bar's range, and the listener then stores the
        // clamped value. Example: with from_collage and Size 45, the maximum is 38, so progress
        // becomes 38 and selectTextSize becomes 38. The next line then applies 38 px, not 45.
        seekBar.setProgress((int) selectTextSize);

        // Applies selectTextSize, which the listener has already updated whenever the progress
        // changed.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);


        // Each of the three tab buttons shows one panel (rl_color, ll_font or ll_size) and its
        // matching ul_ underline, and hides the other two pairs.
        findViewById(R.id.txt_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.disableSoftkeyBoardOnButtonClicked(PromotionEditTextActivity.this,findViewById(R.id.ll_actions));
                findViewById(R.id.rl_color).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_font).setVisibility(View.GONE);
                findViewById(R.id.ll_size).setVisibility(View.GONE);

                findViewById(R.id.ul_color).setVisibility(View.VISIBLE);
                findViewById(R.id.ul_font).setVisibility(View.GONE);
                findViewById(R.id.ul_size).setVisibility(View.GONE);

            }
        });

        findViewById(R.id.txt_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.disableSoftkeyBoardOnButtonClicked(PromotionEditTextActivity.this,findViewById(R.id.ll_actions));
                findViewById(R.id.rl_color).setVisibility(View.GONE);
                findViewById(R.id.ll_size).setVisibility(View.GONE);

                findViewById(R.id.ul_color).setVisibility(View.GONE);
                findViewById(R.id.ul_font).setVisibility(View.VISIBLE);
                findViewById(R.id.ul_size).setVisibility(View.GONE);
                // The font panel appears 150 ms later, and only if the font underline is still
                // visible. Tapping the color or size tab within that window therefore keeps the
                // font panel hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (findViewById(R.id.ul_font).getVisibility() == View.VISIBLE)
                            findViewById(R.id.ll_font).setVisibility(View.VISIBLE);
                    }
                },150);
            }
        });

        findViewById(R.id.txt_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.disableSoftkeyBoardOnButtonClicked(PromotionEditTextActivity.this,findViewById(R.id.ll_actions));
                findViewById(R.id.rl_color).setVisibility(View.GONE);
                findViewById(R.id.ll_font).setVisibility(View.GONE);
                findViewById(R.id.ll_size).setVisibility(View.VISIBLE);

                findViewById(R.id.ul_color).setVisibility(View.GONE);
                findViewById(R.id.ul_font).setVisibility(View.GONE);
                findViewById(R.id.ul_size).setVisibility(View.VISIBLE);
            }
        });

        // Tapping the text area asks for the soft keyboard on the EditText with SHOW_IMPLICIT.
        findViewById(R.id.rl_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);
            }
        });


        // Lets the EditText keep its own drag gestures; see touchListener below.
        txt.setOnTouchListener(touchListener);
    }

    /**
     * While a gesture on the EditText is in progress, the parent is barred from intercepting it,
     * so the field's own scrolling receives the moves; ACTION_UP lifts the bar again. ACTION_MASK
     * strips the pointer-index bits, so the check also works for multi-touch actions. Returning
     * false lets the EditText handle the event as usual, for cursor placement and selection.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent evt) {
            if (view.getId() == R.id.txt) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (evt.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        }
    };

    /**
     * deleteIcon closes without calling setResult, so the caller sees RESULT_CANCELED and the
     * static fields keep their edited values. submit_image goes through finishEdit instead.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {

            case R.id.deleteIcon:
                finish();
                break;

            case R.id.submit_image:
                finishEdit();
                break;
        }
    }


    /**
     * For non-empty text, it stores the text, renders the EditText into bmp and returns RESULT_OK
     * with an empty Intent, leaving the data in the static fields. Empty text closes like a
     * cancel, with bmp unchanged and selectText still empty from onCreate.
     */
    private void finishEdit() {
        if (txt.getText().length() > 0) {

            Utils.disableSoftkeyBoardOnButtonClicked(PromotionEditTextActivity.this,txt);
            selectText = txt.getText().toString();

            // The cursor is hidden before the drawing cache is taken, so the caret does not appear
            // in the snapshot. Both the cache and the cursor are restored once the bitmap has been
            // created from it.
            txt.setDrawingCacheEnabled(true);
            txt.setCursorVisible(false);
            bmp = Bitmap.createBitmap(txt.getDrawingCache());

            txt.setDrawingCacheEnabled(false);
            txt.setCursorVisible(true);

            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            finish();
        }
    }
}
