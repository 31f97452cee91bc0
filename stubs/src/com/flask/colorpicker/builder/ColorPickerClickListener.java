// Stand-in for the com.flask.colorpicker library, written for this project because the
// library is not served here. Only the members the app calls.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Called by the positive button of a colour picker dialog with the picked colour.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
