/*
 * Setup screen that guides the user first to enable this app's input method and then to make it
 * the default. The enable button opens the system input-method settings, and the set button opens
 * the input method picker. On return, updateButtons activates the set button once the package is
 * in the enabled list. A Timer checks every 500 ms, on the UI thread, whether this app's IME id
 * matches the secure DEFAULT_INPUT_METHOD setting. When it does, the timer is cancelled,
 * KeypadMainActivity opens with request code 1, and this screen finishes after it returns.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KeypadSetKeypadKeyBoardActivityGreen extends Activity {

    private InputMethodManager inputMethodManager;
    private ImageButton setKeyboardButton;
    private ImageButton enableKeyboardButton;
    private Timer timer;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Scales by densityDpi / 160 using the system display metrics, so no Context is needed. For
     * example, 30 dp at 480 dpi gives 90 px. Math.round yields a whole number.
     */
    public static float dpToPx(float dp){
        return Math.round(dp*(Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    private void enableButton(ImageButton b){
        b.setEnabled(true);
        setKeyboardButton.setBackgroundResource(R.drawable.switch_keyboard_btn_xml);
    }

    /**
     * Picks the disabled background by view id. Any other id is only disabled.
     */
    private void disableButton(ImageButton b){
        b.setEnabled(false);
        switch (b.getId()){
            case R.id.btnEnableKeyboard:
                enableKeyboardButton.setBackgroundResource(R.drawable.enablekeyboard_disable);
                break;
            case R.id.btnSetKeyboard:
                setKeyboardButton.setBackgroundResource(R.drawable.switchkeyboard_disable);
                break;
        }
    }

    /**
     * Matches by package name. If the package is not enabled, both buttons keep their current
     * state.
     */
    private void updateButtons(){
        List<InputMethodInfo> enabledInputMethods = inputMethodManager.getEnabledInputMethodList();
        for(int i=0;i<enabledInputMethods.size();i++){
            if(enabledInputMethods.get(i).getPackageName().equals(getApplicationContext().getPackageName())){
                disableButton(enableKeyboardButton);
                enableButton(setKeyboardButton);
                break;
            }
        }
    }

    private void openMainActivity(){
        // Request code 1 makes onActivityResult finish this screen when the main activity returns.
        startActivityForResult(new Intent(this, KeypadMainActivity.class), 1);
    }

    /**
     * Scans all installed input methods, not just enabled ones, and returns the first one from the
     * package, or null if there is none.
     */
    public InputMethodInfo findInputMethod(String packageName, InputMethodManager inputMethodManager){
        for (InputMethodInfo imi : inputMethodManager.getInputMethodList()) {
            if (packageName.equals(imi.getPackageName())) {
                return imi;
            }
        }
        return null;
    }

    class PollTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the Timer's background thread, so the check and the activity
            // launch are moved to the UI thread.
            runOnUiThread(new CheckDefaultRunnable());
        }

        class CheckDefaultRunnable implements Runnable {
            @Override
            public void run() {
                if(inputMethodManager != null && inputMethodManager.getCurrentInputMethodSubtype() != null &&
                        isDefaultInputMethod(getApplicationContext(), inputMethodManager)) {
                    // Cancels before launching so later ticks stop checking and opening the main
                    // screen again.
                    timer.cancel();
                    openMainActivity();
                }
            }
        }
    }

    public void startPolling() {
        // The timer is created even on the early-return path, so onDestroy always has one to
        // cancel once setup has run.
        timer = new Timer();
        // Checks once right away, so a keyboard that is already the default skips the 500 ms wait.
        if (inputMethodManager != null &&
                inputMethodManager.getCurrentInputMethodSubtype() != null &&
                isDefaultInputMethod(getApplicationContext(), inputMethodManager)) {

            openMainActivity();
            return;
        }
        PollTask task = new PollTask();
        timer.schedule(task, 500, 500); // 500ms delay, 500ms period.
    }


    public boolean isDefaultInputMethod(Context context,InputMethodManager inputMethodManager){
        InputMethodInfo inputMethodInfo = findInputMethod(context.getPackageName(),inputMethodManager);
        // Compares the full IME id with the secure setting. If the setting is null or no IME was
        // found, the result is false.
        if(inputMethodInfo != null && inputMethodInfo.getId().equals(Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD
        ))){
            return true;
        }
        return false;
    }

    class PickerClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            if (inputMethodManager != null) {
                // Only opens the picker. The polling timer notices when the user's choice makes
                // this IME the default.
                inputMethodManager.showInputMethodPicker();
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        R.string.not_possible_im_picker,
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }

    class InputSettingsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Request code 0 returns to onActivityResult, which refreshes the buttons but does not
            // finish.
            startActivityForResult(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for both request codes, so the buttons reflect any change made in settings.
        updateButtons();
        if(requestCode == 1){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A "Kill" extra closes the screen before any setup, so no timer is created.
        if(getIntent().getBooleanExtra("Kill",false)){
            finish();
            return;
        }
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                ,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_set_keypad_keyboard_);

        prefs = getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Tile width is half the screen width minus 30 dp, and height keeps a 720:507 ratio.
        // Example: 1080 px at 480 dpi gives (1080 - 90) / 2 = 495, and 495 * 507 / 720 = 348 after
        // integer truncation.
        int tw=(int)((displaymetrics.widthPixels-dpToPx(30))/2);
        int th=(tw*507)/720;

        prefsEditor.putInt("thmw",tw);
        prefsEditor.putInt("thmh",th);

        // commit writes synchronously, so the sizes are stored before the rest of setup runs.
        prefsEditor.commit();

        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        enableKeyboardButton = (ImageButton) findViewById(R.id.btnEnableKeyboard);
        setKeyboardButton = (ImageButton) findViewById(R.id.btnSetKeyboard);

        enableKeyboardButton.setOnClickListener(new InputSettingsClickListener());
        setKeyboardButton.setOnClickListener(new PickerClickListener());

        // Starts disabled. updateButtons enables it only if the IME is already enabled.
        setKeyboardButton.setEnabled(false);
        updateButtons();
        startPolling();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(timer != null) // no timer when killed at start
            timer.cancel();
    }

}
