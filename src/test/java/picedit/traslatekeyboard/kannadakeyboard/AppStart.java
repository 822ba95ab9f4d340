/*
 * Boots the app under Robolectric. It builds the splash screen and waits up to fifteen seconds for
 * the activity it starts. It then creates the soft keyboard service, builds its input view, starts
 * input with an empty EditorInfo and prints each key of the shown keyboard. Nothing is asserted;
 * the results go to standard output.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

// The start (README): runs the app in Robolectric as Android would. Kept out of the test run by its name.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        KeypadSplashActivity splash = Robolectric.buildActivity(KeypadSplashActivity.class).setup().get();
        Intent next = null;
        // 300 rounds of 50 ms, running main-looper tasks each time. If nothing was started,
        // "nothing" is printed instead of failing.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("splash opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));

        ServiceController<KeypadSoftKeyboard> controller = Robolectric.buildService(KeypadSoftKeyboard.class).create();
        KeypadSoftKeyboard keyboard = controller.get();
        View input = keyboard.onCreateInputView();
        keyboard.setInputView(input);
        EditorInfo info = new EditorInfo();
        // doStartInput is not public API, so it is called by reflection with a null
        // InputConnection to set up input state before onStartInputView, as when a field gains
        // focus.
        ReflectionHelpers.callInstanceMethod(keyboard, "doStartInput", ClassParameter.from(InputConnection.class, null),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
        keyboard.onStartInputView(info, false);
        Keyboard shown = ((KeypadLatinKeyboardView) input.findViewById(R.id.keyboard)).getKeyboard();
        StringBuilder labels = new StringBuilder("keyboard keys:");
        for (Keyboard.Key key : shown.getKeys()) {
            // Keys with no label print their first code in brackets.
            labels.append(' ').append(key.label == null ? "[" + key.codes[0] + "]" : key.label);
        }
        System.out.println(labels);
    }
}
