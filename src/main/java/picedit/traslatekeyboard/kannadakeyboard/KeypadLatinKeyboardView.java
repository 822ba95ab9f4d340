/*
 * A keyboard view that turns a long press on the cancel key into a listener callback, and lets
 * callers swap icons on special keys of the current keyboard. Every icon setter casts
 * getKeyboard() to KeyboardLayout, so the attached keyboard must be of that type or a
 * ClassCastException is thrown.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.InputMethodSubtype;

public class KeypadLatinKeyboardView extends BaseKeyboardView {
    Context context;
    private Settings2 settings;
    public KeypadLatinKeyboardView(Context context, AttributeSet attrs) {
        super(context,attrs);

        this.context=context;
        settings = Settings2.getInstance(context);

    }

    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        Log.d("Longpressed","true");
        // a long press on the cancel key (-3) is reported to the listener as key code -100
        if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(-100, null);
            return true;
        } else {
            // Any other key gets the base class's long-press behaviour.
            return super.onLongPress(popupKey);
        }
    }

    /**
     * Takes the icon from the subtype's icon resource. Unlike the other setters, it calls
     * invalidateAllKeys so the new icon is drawn at once.
     */
    void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
        ((KeyboardLayout) getKeyboard()).setSpaceKeyIcon(getResources().getDrawable(subtype.getIconResId()));
        invalidateAllKeys();
    }

    void setManglishIcon(Drawable d) {
        ((KeyboardLayout) getKeyboard()).setNumberKeyIcon(d);
    }

    void setLanguageSwitchKeyIcon(Drawable d) {
        ((KeyboardLayout) getKeyboard()).setNumberKeyIcon(d);
    }

    void setBackSpaceIcon(Drawable d) {
        ((KeyboardLayout) getKeyboard()).setDeleteKeyIcon(d);
    }

    void setSpaceIcon(Drawable d) {
        ((KeyboardLayout) getKeyboard()).setSpaceKeyIcon(d);
    }

    void setReturnIcon(Drawable d) {
        ((KeyboardLayout) getKeyboard()).setDefaultIcon(d);
    }

    void setSymbolsIcon(Drawable d) {
        ((KeyboardLayout) getKeyboard()).setSymbolKeyIcon(d);
    }

    void setCapsLockIcon(Drawable d) {
        ((KeyboardLayout) getKeyboard()).setShiftKeyIcon(d);
    }
}
