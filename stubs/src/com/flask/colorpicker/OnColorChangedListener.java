// Stand-in for the com.flask.colorpicker library, written for this project because the
// library is not served here. Only the members the app calls.
package com.flask.colorpicker;

/**
 * Hears the colour while it changes (dragging on the wheel or typing in the hex field).
 */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
