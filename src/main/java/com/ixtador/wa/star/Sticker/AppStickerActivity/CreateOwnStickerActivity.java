/*
 * Sticker editing screen built around one PhotoEditor. onCreate loads the image named by the
 * "resultUri" extra into the editor's source view, closing the screen if it cannot be opened. It
 * then wires one button per tool: text, emoji, decoration, eraser and save. The eraser round trip
 * shares state through ImageBuffer.INSTANCE.imageBytes, which carries the bitmap out before the
 * eraser starts and carries the erased image back in onActivityResult. Save flattens the editor,
 * with everything added to it, into a cache PNG and ends the screen with that file's Uri.
 */
package com.ixtador.wa.star.Sticker.AppStickerActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;
import com.ixtador.wa.star.Sticker.ImageEraser.ImageEraserActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import ad.manager.ImageBuffer;
import app.sticker.adapters.DecorateAdapter;
import app.sticker.adapters.FontAdapter;
import app.sticker.base.StickerBaseActivity;
import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import sticker.emoji.EmojiBottomSheetFragment;
import sticker.model.Colors;
import sticker.model.IntBox;

/**
 * Sticker editor over the cropped image ("resultUri"): text in a chosen font, emoji, decorations
 * and the eraser. Save returns the finished image's Uri as the result data.
 */
public class CreateOwnStickerActivity extends StickerBaseActivity implements EmojiBottomSheetFragment.EmojiSelectedListener {
    /**
     * Request code for the eraser screen; onActivityResult reads ImageBuffer back only when this
     * code returns.
     */
    public static final int ERASE_IMAGE = 1500;

    public PhotoEditorView photoEditorView;
    public PhotoEditor photoEditor;
    public String selectedFont;
    /**
     * Starts as Typeface.DEFAULT, so text added before any font is picked still has a typeface. It
     * persists between dialogs, since each new preview is set to it.
     */
    public Typeface selectedTypeface = Typeface.DEFAULT;
    /**
     * Replaced each time the text dialog opens; the Add handler reads whichever preview is
     * current.
     */
    public EditText previewText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_own_sticker);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        photoEditorView = findViewById(R.id.photoEditorView);
        photoEditor = new PhotoEditor.Builder(this, photoEditorView).setPinchTextScalable(true).build();
        try {
            // A failed open or read lands in the catch below.
            InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("resultUri")));
            photoEditorView.getSource().setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps the tool buttons from being wired on a screen that is already
            // finishing.
            return;
        }

        findViewById(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog();
            }
        });
        findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiBottomSheetFragment emojiFragment = new EmojiBottomSheetFragment();
                emojiFragment.listener = CreateOwnStickerActivity.this;
                emojiFragment.show(getSupportFragmentManager(), "emoji");
            }
        });
        findViewById(R.id.btn_decorate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDecorateDialog();
            }
        });
        findViewById(R.id.btn_eraser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because setImageBitmap wraps the bitmap in a BitmapDrawable. Only
                // the base image is taken, not the text or emoji views the editor lays over it.
                Bitmap bitmap = ((BitmapDrawable) photoEditorView.getSource().getDrawable()).getBitmap();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG keeps the alpha channel the eraser works on; the quality value has no effect
                // on PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                // The eraser is started with no extras, so the image travels through this shared
                // buffer, and the same field carries the result back.
                ImageBuffer.INSTANCE.imageBytes = bos.toByteArray();
                startActivityForResult(new Intent(CreateOwnStickerActivity.this, ImageEraserActivity.class), ERASE_IMAGE);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSticker();
            }
        });
    }

    public void showTextDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_sticker_text, null);
        previewText = layout.findViewById(R.id.previewText);
        previewText.setTypeface(selectedTypeface);
        ArrayList<String> fonts = new ArrayList<>();
        try {
            // Asset names come back without their folder, so "a.ttf" becomes "fonts/a.ttf". If
            // listing fails, the list stays empty and the dialog shows no fonts.
            for (String font : getAssets().list("fonts")) {
                fonts.add("fonts/" + font);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FontAdapter fontAdapter = new FontAdapter(this, fonts);
        // The font listener is given this activity, where selectedTypeface and previewText live.
        fontAdapter.listener = new FontPickerListener(this);
        RecyclerView fontList = layout.findViewById(R.id.fontList);
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(fontAdapter);

        new AlertDialog.Builder(this)
                .setView(layout)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty preview adds nothing. Any text that is added is always drawn in
                        // Colors.red.
                        if (previewText.getText().length() > 0) {
                            photoEditor.addText(selectedTypeface, previewText.getText().toString(), Colors.red);
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void showDecorateDialog() {
        ArrayList<IntBox> decorations = new ArrayList<>();
        decorations.add(new IntBox(R.drawable.decorate_1));
        decorations.add(new IntBox(R.drawable.decorate_2));
        decorations.add(new IntBox(R.drawable.decorate_3));
        decorations.add(new IntBox(R.drawable.decorate_4));

        RecyclerView decorateList = new RecyclerView(this);
        // Four columns put the four decorations in a single row.
        decorateList.setLayoutManager(new GridLayoutManager(this, 4));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(decorateList);
        DecorateAdapter decorateAdapter = new DecorateAdapter(this, decorations);
        // The listener gets the dialog as well as this activity.
        decorateAdapter.listener = new DecoratePickerListener(this, dialog);
        decorateList.setAdapter(decorateAdapter);
        dialog.show();
    }

    /**
     * The editor's view with everything added to it becomes a PNG in the cache dir.
     */
    public void saveSticker() {
        photoEditor.saveAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                try {
                    // The millisecond timestamp gives each save its own file, named
                    // sticker_<millis>.png.
                    File file = new File(getCacheDir(), "sticker_" + System.currentTimeMillis() + ".png");
                    FileOutputStream os = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.close();
                    // The calling screen receives the file Uri as the result data.
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                    finish();
                } catch (Exception e) {
                    // The screen stays open on failure, so the user can try saving again.
                    Toast.makeText(CreateOwnStickerActivity.this, "Fail : " + e, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled eraser, or one that leaves the buffer null, keeps the current image.
        if (requestCode == ERASE_IMAGE && resultCode == RESULT_OK && ImageBuffer.INSTANCE.imageBytes != null) {
            byte[] bytes = ImageBuffer.INSTANCE.imageBytes;
            // Only the source bitmap is replaced; text, emoji and decorations already added stay
            // on top of it.
            photoEditorView.getSource().setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
