// Stand-in for the com.flask.colorpicker library, written for this project because the
// library is not served here. Only the members the app calls.
package com.flask.colorpicker;

/**
 * Hears the colour when it is picked on the wheel (the finger is lifted).
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
