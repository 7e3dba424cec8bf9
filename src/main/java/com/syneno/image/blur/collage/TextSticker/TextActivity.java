/*
 * Lets the user type a line of text, style it, and hand it back as a cropped bitmap. The text is
 * entered through a dialog and shown in tvEnterText, which the tool buttons (size, opacity,
 * texture, shadow, colour, font) change in place. The size, opacity, texture and shadow tools
 * share one strip: each hides the others' panels before toggling its own, and nearly every tool
 * refuses to act while the text is empty. On done, the view is rendered to a bitmap, cropped to
 * its non-transparent pixels and given the opacity as paint alpha. The result is stored in the
 * static textBitmap before the activity finishes with RESULT_OK. The colour picker is shared by
 * text colour and shadow colour, and isTextColor tells its OK handler which one to change.
 */
package com.syneno.image.blur.collage.TextSticker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.sticker.adapter.FontAdapter;
import app.sticker.adapter.FontItemClickListener;
import app.sticker.adapter.TextureAdapter;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.syneno.image.blur.App;
import com.syneno.image.blur.collage.Custom.HorizontalListView;
import com.syneno.image.blur_smart.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Tool buttons are dispatched through onClick by view id; the back arrow, seek bars, texture strip
 * and dialogs have their own listeners.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView tvEnterText;
    public LinearLayout llClearText;
    public EditText etEnterText;
    public ImageView ivDone;
    /**
     * Static handoff of the finished text image to whoever started this activity; set on done and
     * cleared to null on system back.
     */
    public static Bitmap textBitmap;
    public AlertDialog.Builder addTextDialogBuilder;
    public SeekBar sbSize;
    public SeekBar sbOpacity;
    public LinearLayout llSize;
    public HorizontalListView hlvTexture;
    public LinearLayout llFont;
    public LinearLayout llOpacity;
    public ImageView ivShadowColor;
    public Dialog fontDialog;
    public ArrayList<String> fontList;
    public ArrayList<String> textureList;
    public GridView gvFontList;
    public TextureAdapter textureAdapter;
    public FontAdapter fontAdapter;
    public ImageView ivBack;
    public LinearLayout llInnerTexture;
    /**
     * Routes the colour picker's OK result: true colours the text, false sets the shadow colour.
     */
    public boolean isTextColor = false;
    public LinearLayout llTextColor;
    /**
     * Shadow colour used by both the shadow seek bar and the colour picker; starts as black until
     * a shadow colour is picked.
     */
    public int shadowColor = Color.parseColor("#000000");
    public LinearLayout llShadow;
    public SeekBar sbTextShadow;
    public LinearLayout llShadowContainer;

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        getSupportActionBar().hide();
        LinearLayout adView = (LinearLayout) findViewById(R.id.relative_ad);
        ((App) getApplication()).attachAdView(adView);

        this.ivDone = (ImageView) findViewById(R.id.ivDone);
        this.ivDone.setOnClickListener(this);
        this.tvEnterText = (TextView) findViewById(R.id.tvEnterText);
        this.llClearText = (LinearLayout) findViewById(R.id.ivClearText);
        this.llClearText.setOnClickListener(this);
        this.llSize = (LinearLayout) findViewById(R.id.ivSize);
        this.llSize.setOnClickListener(this);
        this.llFont = (LinearLayout) findViewById(R.id.ivFont);
        this.llFont.setOnClickListener(this);
        this.llOpacity = (LinearLayout) findViewById(R.id.ivOpacity);
        this.llOpacity.setOnClickListener(this);
        this.sbSize = (SeekBar) findViewById(R.id.sbSize);
        this.sbOpacity = (SeekBar) findViewById(R.id.sbOpacity);
        this.llInnerTexture = (LinearLayout) findViewById(R.id.ivInnerTexture);
        this.llInnerTexture.setOnClickListener(this);
        this.hlvTexture = (HorizontalListView) findViewById(R.id.hlvTexture);
        this.llShadow = (LinearLayout) findViewById(R.id.ivShadow);
        this.llShadow.setOnClickListener(this);
        this.llShadowContainer = (LinearLayout) findViewById(R.id.llShadowContainer);
        this.ivShadowColor = (ImageView) findViewById(R.id.ivShadowColor);
        this.ivShadowColor.setOnClickListener(this);
        this.sbTextShadow = (SeekBar) findViewById(R.id.sbTextShadow);
        this.llTextColor = (LinearLayout) findViewById(R.id.ivTextColor);
        this.llTextColor.setOnClickListener(this);
        this.isTextColor = false;
        // The text prompt opens at once, so the user starts with entering text before any tool can
        // act on it.
        showAddTextDialog();
        this.sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress goes straight in as the text size, in the unit
                // TextView.setTextSize(float) uses (sp), so progress 30 gives 30sp text.
                TextActivity.this.tvEnterText.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the 0..255 progress onto the 0..1 view alpha, so progress 51 gives alpha
                // 0.2; this only previews the opacity on screen.
                TextActivity.this.tvEnterText.setAlpha(progress / 255.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.hlvTexture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first item removes the texture
                if (position == 0) {
                    TextActivity.this.tvEnterText.getPaint().setShader(null);
                    // Setting the same text again makes the view lay out and draw anew, so the
                    // cleared shader shows at once.
                    TextView textView = TextActivity.this.tvEnterText;
                    textView.setText(textView.getText().toString());
                    return;
                }
                // textureList is filled when the texture strip is opened, before any of its items
                // can be tapped; each entry is an asset path. If the asset cannot be read, the
                // error is only logged and the current texture stays.
                try {
                    TextActivity.this.applyTexture(BitmapFactory.decodeStream(TextActivity.this.getAssets()
                            .open(TextActivity.this.textureList.get(position))));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        this.sbTextShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is the shadow blur radius, with a fixed offset of one pixel left
                // and one down. Progress 0 gives radius 0, which removes the shadow.
                TextActivity.this.tvEnterText.setShadowLayer(progress, -1.0f, 1.0f, TextActivity.this.shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.ivBack = (ImageView) findViewById(R.id.backPress);
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the activity without setting a result or touching textBitmap.
                TextActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Every tool branch returns on its own; only the ivDoneForEnterText case breaks out, and
        // unknown ids fall to default.
        switch (view.getId()) {
            case R.id.ivClearText:
                // Reopens the text prompt; confirming it replaces the text, while the size,
                // colour, shadow and texture already set on the view stay.
                showAddTextDialog();
                return;
            case R.id.ivFont:
                this.llShadowContainer.setVisibility(View.GONE);
                this.sbOpacity.setVisibility(View.GONE);
                this.sbSize.setVisibility(View.GONE);
                this.hlvTexture.setVisibility(View.GONE);
                if (this.tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A new font dialog and a freshly listed font set are built on every tap.
                // requestWindowFeature(1) is Window.FEATURE_NO_TITLE.
                this.fontDialog = new Dialog(this);
                this.fontDialog.requestWindowFeature(1);
                this.fontDialog.setContentView(R.layout.dialog_font);
                this.gvFontList = (GridView) this.fontDialog.findViewById(R.id.gvFontList);
                this.gvFontList.setOnItemClickListener(new FontItemClickListener(this));
                this.fontList = new ArrayList();
                this.fontList.clear();
                try {
                    String[] fontNames = getResources().getAssets().list("fonts");
                    if (fontNames != null) {
                        for (String fontName : fontNames) {
                            // Entries are stored as full asset paths, "fonts/" plus the file name,
                            // rather than bare names.
                            this.fontList.add(new StringBuilder().append("fonts/").append(fontName).toString());
                        }
                    }
                } catch (IOException e) {
                    // If the fonts folder cannot be listed, the dialog still opens with whatever
                    // was collected, possibly nothing.
                    e.printStackTrace();
                }
                this.fontAdapter = new FontAdapter(this.fontList, this);
                this.gvFontList.setAdapter(this.fontAdapter);
                this.fontDialog.show();
                return;
            case R.id.ivTextColor:
                this.sbOpacity.setVisibility(View.GONE);
                this.sbSize.setVisibility(View.GONE);
                this.hlvTexture.setVisibility(View.GONE);
                this.llShadowContainer.setVisibility(View.GONE);
                // Tells the color picker result handler to colour the text. The shadow colour
                // route clears it again, so a cancelled pick does not carry over.
                this.isTextColor = true;
                if (this.tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    showColorPickerDialog();
                    return;
                }
            case R.id.ivShadowColor:
                // The shadow colour button sits inside the shadow panel, so it hides no panels and
                // only routes the next pick to the shadow.
                this.isTextColor = false;
                if (this.tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    showColorPickerDialog();
                    return;
                }
            case R.id.ivDone:
                if (this.tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The drawing cache holds the view as it is drawn now, with size, colour, shadow,
                // font and texture. It is copied into a mutable ARGB_8888 bitmap so it outlives
                // the cache, which is switched off again right after.
                this.tvEnterText.setDrawingCacheEnabled(true);
                Bitmap originalBitmap = this.tvEnterText.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
                if (Build.VERSION.SDK_INT >= 19) {
                    originalBitmap.setConfig(Bitmap.Config.ARGB_8888);
                }
                this.tvEnterText.setDrawingCacheEnabled(false);
                int height = originalBitmap.getHeight();
                int width = originalBitmap.getWidth();
                int trimTop = height;
                int trimBottom = height;
                int trimLeft = width;
                int trimRight = width;
                // Measure the transparent margins around the drawn text
                for (int k = 0; k < width; k++) {
                    for (int i = 0; i < height; i++) {
                        // Any pixel whose ARGB value is non-zero counts as text. The scan keeps
                        // the smallest left and top offsets and the smallest distances from the
                        // right and bottom edges, which gives the tightest box around all such
                        // pixels.
                        if (originalBitmap.getPixel(k, i) != 0) {
                            if (0 + k < trimLeft) {
                                trimLeft = 0 + k;
                            }
                            if (width - k < trimRight) {
                                trimRight = width - k;
                            }
                            if (0 + i < trimTop) {
                                trimTop = 0 + i;
                            }
                            if (height - i < trimBottom) {
                                trimBottom = height - i;
                            }
                        }
                    }
                }
                Log.d("Trimed bitmap", new StringBuilder().append("left:").append(trimLeft).append(" right:").append(trimRight).append(" top:").append(trimTop).append(" bottom:").append(trimBottom).toString());
                // trimLeft can only stay equal to width when no pixel counted as text, since any
                // hit sets it to a column index below width.
                if (trimLeft == width) {
                    Toast.makeText(this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Crop width is width minus the left margin minus trimRight, where trimRight
                // counts from the right edge to one past the last opaque column. With width 100
                // and opaque columns 10..59, trimLeft is 10 and trimRight is 41, so the crop is 49
                // wide. A fully transparent bitmap leaves all four margins at full size, so it is
                // turned away before the crop.
                Bitmap trimmedBitmap = Bitmap.createBitmap(originalBitmap, trimLeft, trimTop, (width - trimLeft) - trimRight, (height - trimTop) - trimBottom);
                // The crop is drawn onto a new transparent bitmap of the same size so the paint
                // alpha below can be applied to it.
                Bitmap bmOverlay = Bitmap.createBitmap(trimmedBitmap.getWidth(), trimmedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmOverlay);
                Paint paint = new Paint();
                // The drawing cache does not hold the view alpha, so the opacity seek bar (0..255)
                // is applied here, once, as paint alpha. At progress 128 the text ends up half
                // opaque.
                paint.setAlpha(this.sbOpacity.getProgress());
                canvas.drawBitmap(trimmedBitmap, 0.0f, 0.0f, paint);
                textBitmap = bmOverlay;
                // -1 is Activity.RESULT_OK; textBitmap is already set when the caller gets this
                // result.
                setResult(-1);
                finish();
                return;
            case R.id.ivDoneForEnterText:
                // This id belongs to the done button inside the text dialog, which has its own
                // listener, so nothing happens here.
                break;
            case R.id.ivInnerTexture:
                this.sbSize.setVisibility(View.GONE);
                this.sbOpacity.setVisibility(View.GONE);
                this.llShadowContainer.setVisibility(View.GONE);
                if (this.tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.hlvTexture.getVisibility() == 0) {
                    this.hlvTexture.setVisibility(View.GONE);
                    return;
                } else {
                    // The list is rebuilt from the "textture" asset folder every time the strip is
                    // shown. The item at position 0 is treated by the strip's click listener as
                    // removing the texture, whatever asset it shows.
                    this.textureList = new ArrayList();
                    this.textureList.clear();
                    String[] textureNames = null;
                    try {
                        textureNames = getResources().getAssets().list("textture");
                    } catch (IOException e) {
                        // When listing fails, textureNames stays null and the strip is shown with
                        // an empty adapter.
                        e.printStackTrace();
                    }
                    if (textureNames != null) {
                        for (String textureName : textureNames) {
                            this.textureList.add(new StringBuilder().append("textture/").append(textureName).toString());
                        }
                    }
                    this.textureAdapter = new TextureAdapter(this.textureList, this);
                    this.hlvTexture.setAdapter(this.textureAdapter);
                    this.hlvTexture.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.ivSize:
                // Size, opacity and shadow follow the same pattern: first hide the other panels
                // (even when the text is empty), then toggle only their own panel.
                this.llShadowContainer.setVisibility(View.GONE);
                this.sbOpacity.setVisibility(View.GONE);
                this.hlvTexture.setVisibility(View.GONE);
                if (this.tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.sbSize.getVisibility() == 0) {
                    this.sbSize.setVisibility(View.GONE);
                    return;
                } else {
                    this.sbSize.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.ivOpacity:
                this.llShadowContainer.setVisibility(View.GONE);
                this.hlvTexture.setVisibility(View.GONE);
                this.sbSize.setVisibility(View.GONE);
                if (this.tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.sbOpacity.getVisibility() == 0) {
                    this.sbOpacity.setVisibility(View.GONE);
                    return;
                } else {
                    this.sbOpacity.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.ivShadow:
                this.sbSize.setVisibility(View.GONE);
                this.sbOpacity.setVisibility(View.GONE);
                this.hlvTexture.setVisibility(View.GONE);
                if (this.tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.llShadowContainer.getVisibility() == 0) {
                    this.llShadowContainer.setVisibility(View.GONE);
                    return;
                } else {
                    this.llShadowContainer.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                return;
        }
    }

    public void applyTexture(Bitmap Bitmap) {
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, set before the shader goes on the text paint.
        this.tvEnterText.setLayerType(1, null);
        // REPEAT in both directions tiles the texture, so a picture smaller than the text repeats
        // across the letters. The shader stays on the paint until the first strip item clears it.
        this.tvEnterText.getPaint().setShader(new BitmapShader(Bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public final void showAddTextDialog() {
        // A new builder and dialog view are made on every call, and etEnterText is repointed to
        // that dialog's field. setCancelable(false) means back and outside taps do not close it;
        // only its two buttons do.
        this.addTextDialogBuilder = new AlertDialog.Builder(this);
        this.addTextDialogBuilder.setCancelable(false);
        View v = getLayoutInflater().inflate(R.layout.dialog_for_add_text, null);
        this.addTextDialogBuilder.setView(v);
        ImageView ivDone = (ImageView) v.findViewById(R.id.ivDoneForEnterText);
        ImageView ivCancel = (ImageView) v.findViewById(R.id.btn_cancel);
        this.etEnterText = (EditText) v.findViewById(R.id.etForEnterText);
        AlertDialog alertDialog = this.addTextDialogBuilder.create();
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling leaves tvEnterText as it was; on the first prompt that is empty, so
                // the tools then only show the "Please Add Text First" message.
                alertDialog.cancel();
            }
        });
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input marks the field with an error and keeps the dialog open, so
                // tvEnterText is never set to empty from here.
                if (TextActivity.this.etEnterText.getText().toString().equals("")) {
                    TextActivity.this.etEnterText.setError("Please Add Text First");
                    return;
                }
                TextActivity.this.tvEnterText.setText(TextActivity.this.etEnterText.getText().toString());
                alertDialog.cancel();
            }
        });
        alertDialog.show();
        // Colour 0 is fully transparent; the window background is set after show(), when the
        // window's decor view exists.
        alertDialog.getWindow().getDecorView().setBackgroundColor(0);
    }


    public final void showColorPickerDialog() {
        ColorPickerDialogBuilder colorPickerDialog = ColorPickerDialogBuilder.with(this);
        colorPickerDialog.setTitle("Choose color");
        // The picker always opens on white rather than on the current text or shadow colour.
        final int selColor = getResources().getColor(R.color.white);
        colorPickerDialog.initialColor(selColor);
        colorPickerDialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        colorPickerDialog.density(12);
        // Live picks while dragging are ignored; only the OK button applies a colour.
        colorPickerDialog.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
            }
        });
        ColorPickerClickListener OnColorSelectedListener = new ColorPickerClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                if (TextActivity.this.isTextColor) {
                    TextActivity.this.tvEnterText.setTextColor(color);
                    // The flag is reset after use, so the next OK goes to the shadow unless the
                    // text colour tool sets it again.
                    TextActivity.this.isTextColor = false;
                } else {
                    TextActivity.this.shadowColor = color;
                    // The shadow is applied again with the current seek bar radius, so the new
                    // colour shows at once. At radius 0 the shadow stays off until the seek bar is
                    // moved.
                    TextActivity.this.tvEnterText.setShadowLayer((float) TextActivity.this.sbTextShadow.getProgress(), -1.0f, 1.0f, TextActivity.this.shadowColor);
                }
                dialog.dismiss();
            }
        };
        colorPickerDialog.setPositiveButton("ok", OnColorSelectedListener);
        // Cancel just closes the picker and leaves isTextColor as it is.
        colorPickerDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        colorPickerDialog.build().show();
    }

    @Override
    public void onBackPressed() {
        // Clearing the static image means the caller cannot pick up a bitmap left from an earlier
        // run; no result is set, so the caller sees a cancel.
        textBitmap = null;
        finish();
    }
}
