// Stand-in for the com.flask.colorpicker library, written for this project because the
// library is not served here. Only the members the app calls.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

import java.util.Locale;

/**
 * Builds an {@link AlertDialog} holding a {@link ColorPickerView} and, optionally, an
 * {@link EditText} where the colour can be typed as hex.
 */
public class ColorPickerDialogBuilder {

    /** Tag of the hex EditText inside the dialog (find it with findViewWithTag). */
    public static final String TAG_COLOR_EDIT = "colorpicker_color_edit";

    private static final int WHEEL_SIZE_DP = 300;

    private final Context context;
    private int initialColor = Color.WHITE;
    private ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;
    private int density = 10;
    private OnColorChangedListener colorChangedListener;
    private OnColorSelectedListener colorSelectedListener;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private boolean showColorEdit;
    private boolean hasColorEditTextColor;
    private int colorEditTextColor;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        this.colorChangedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean showEdit) {
        this.showColorEdit = showEdit;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int argb) {
        this.colorEditTextColor = argb;
        this.hasColorEditTextColor = true;
        return this;
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        layout.setPadding(pad, pad, pad, 0);

        final ColorPickerView wheel = new ColorPickerView(context);
        wheel.setDensity(density);
        wheel.setWheelType(wheelType);
        wheel.setColor(initialColor);
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(dp(WHEEL_SIZE_DP), dp(WHEEL_SIZE_DP));
        wheelParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        layout.addView(wheel, wheelParams);

        final EditText colorEdit;
        // true while the field is rewritten from the wheel, so its watcher ignores the change
        final boolean[] updatingText = new boolean[1];
        if (showColorEdit) {
            colorEdit = new EditText(context);
            colorEdit.setTag(TAG_COLOR_EDIT);
            colorEdit.setSingleLine(true);
            colorEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            colorEdit.setHint("#AARRGGBB");
            if (hasColorEditTextColor) {
                colorEdit.setTextColor(colorEditTextColor);
            }
            colorEdit.setText(toHex(initialColor));
            colorEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (updatingText[0]) {
                        return;
                    }
                    Integer color = parseHex(s.toString());
                    if (color == null || color == wheel.getSelectedColor()) {
                        return;
                    }
                    wheel.setColor(color);
                    if (colorChangedListener != null) {
                        colorChangedListener.onColorChanged(color);
                    }
                }
            });
            layout.addView(colorEdit, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            colorEdit = null;
        }

        wheel.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                if (colorEdit != null) {
                    updatingText[0] = true;
                    try {
                        colorEdit.setText(toHex(selectedColor));
                    } finally {
                        updatingText[0] = false;
                    }
                }
                if (colorChangedListener != null) {
                    colorChangedListener.onColorChanged(selectedColor);
                }
            }
        });
        wheel.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                if (colorSelectedListener != null) {
                    colorSelectedListener.onColorSelected(selectedColor);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        if (positiveText != null || positiveListener != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        int color = wheel.getSelectedColor();
                        // Here allColors holds only the picked colour, whereas the library passes
                        // the picker's own array of all its colours, which can be longer.
                        positiveListener.onClick(dialog, color, new Integer[]{color});
                    }
                }
            });
        }
        if (negativeText != null || negativeListener != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    private static String toHex(int color) {
        return String.format(Locale.US, "#%08X", color);
    }

    /** The colour typed as hex ("FF00FF00", "#00FF00", ...), or null if it doesn't parse. */
    private static Integer parseHex(String text) {
        String s = text.trim();
        if (s.isEmpty()) {
            return null;
        }
        if (s.charAt(0) != '#') {
            s = "#" + s;
        }
        try {
            return Color.parseColor(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
