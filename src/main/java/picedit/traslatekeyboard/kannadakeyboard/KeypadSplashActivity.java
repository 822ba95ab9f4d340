/*
 * Splash screen that decides where the app starts. onCreate sets up the window, the ad SDK, the
 * input method manager, the theme preferences and the StickerManager paths, then calls
 * checkValidity. With a network, checkValidity posts the package name to a remote endpoint, stores
 * a reply of "0", "1" or "2" as the "isvalid" preference, and calls openNextScreen whether the
 * request succeeds or fails. Without a network it goes there directly. openNextScreen sends users
 * without the tutorial flag to the welcome screen. The others need storage permissions first; a
 * 2-second delayed runnable then opens the main activity if this keyboard is the default input
 * method, or the keyboard setup screen otherwise.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import cz.msebera.android.httpclient.Header;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.MobileAds;

import picedit.base.NetworkChecker;
import picedit.intro.activity.KeypadWelcomeActivity;

public class KeypadSplashActivity extends AppCompatActivity {

    Handler handler = new Handler();
    private InputMethodManager inputMethodManager;
    SharedPreferences preferences;
    /**
     * Runs on the handler after the launch delay; finish() removes the splash so Back does not
     * return to it.
     */
    Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            Intent i;
            if (isKeyboardSelected()) {
                i = new Intent(KeypadSplashActivity.this, KeypadMainActivity.class);
            } else {
                i = new Intent(KeypadSplashActivity.this, KeypadSetKeypadKeyBoardActivityGreen.class);
            }
            startActivity(i);
            finish();
        }
    };

    private void checkValidity() {
        if (NetworkChecker.isNetworkAvailable(getApplicationContext())) {
            com.loopj.android.http.AsyncHttpClient aSYNC = new com.loopj.android.http.AsyncHttpClient();
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("PName", "" + getPackageName());
            aSYNC.post("http://validation.example/", params, new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] response) {
                    try {
                        String result = "" + new String(response);
                        // Only these three exact replies are stored; any other reply leaves the
                        // saved value untouched.
                        if (result.equals("2") || result.equals("1") || result.equals("0")) {
                            PreferenceManager.getDefaultSharedPreferences(KeypadSplashActivity.this.getApplicationContext()).edit().putInt("isvalid", Integer.parseInt(result.trim())).commit();
                        }
                        openNextScreen();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] errorResponse, Throwable e) {
                    KeypadSplashActivity.this.openNextScreen();
                }
            });
            return;
        }
        openNextScreen();
    }

    /**
     * Returns the first installed input method whose package matches, or null if none does.
     */
    public InputMethodInfo findInputMethod(String packageName, InputMethodManager inputMethodManager) {
        for (InputMethodInfo imi : inputMethodManager.getInputMethodList()) {
            if (packageName.equals(imi.getPackageName())) {
                return imi;
            }
        }
        return null;
    }

    public boolean isDefaultInputMethod(Context context, InputMethodManager inputMethodManager) {
        InputMethodInfo imi = findInputMethod(context.getPackageName(), inputMethodManager);
        // Compares the id with the system's default input method setting, so the result is true
        // only when this app's keyboard is currently the default.
        return imi != null && imi.getId().equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
    }

    public void openNextScreen() {
        // The flag defaults to false, so a fresh install goes to the welcome screen.
        if (preferences.getBoolean("flagTutorial", false)) {
            // When permissions are missing, a request is issued and the launch waits for
            // onRequestPermissionsResult.
            if (checkStoragePermissions()) {
                scheduleLaunch();
                return;
            }
            return;
        }
        startActivity(new Intent(this, KeypadWelcomeActivity.class));
        finish();
    }

    public void scheduleLaunch() {
        handler.postDelayed(launchRunnable, 2000);
    }

    @SuppressLint("InlinedApi")
    boolean checkStoragePermissions() {
        boolean isWriteEx;
        boolean isReadEx;

        isWriteEx = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        isReadEx = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (isWriteEx || isReadEx)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            return false;
        }
        return true;
    }

    public boolean isKeyboardSelected() {
        // Also requires a current subtype, on top of being the default input method.
        return inputMethodManager != null && inputMethodManager.getCurrentInputMethodSubtype() != null && isDefaultInputMethod(getApplicationContext(), inputMethodManager);
    }

    @Override
    public void onBackPressed() {
        try {
            // Cancels a pending launch, so pressing Back during the 2-second wait does not start
            // the next screen after finish.
            handler.removeCallbacks(launchRunnable);
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, getString(R.string.id));
        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        preferences = getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE);
        // Paths are set up before anything that uses the sticker directories runs.
        StickerManager.initPaths(getApplicationContext(), Environment.getExternalStorageState(), preferences);
        checkValidity();
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int request_code, String[] permissions, int[] grantResults) {
        // Only the storage request issued by checkStoragePermissions is handled here.
        if (request_code != 201) {
            return;
        }

        // Both permissions must be granted; a denial shows a toast and closes the splash.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();

            finish();
            return;
        }
        // On a grant, the launch follows the same delayed path as when the permissions were
        // already held.
        scheduleLaunch();
    }
}
