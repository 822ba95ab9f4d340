/*
 * Home screen of the app. It is a full-screen activity whose icons open the theme, sticker, GIF
 * and settings screens, or a popup menu with privacy, rating and sharing actions. On creation it
 * starts a background task to fill StickerManager's sticker, GIF and emoji-art maps, wires the
 * click listeners, and loads a banner and an interstitial through AdManager. Each screen-opening
 * listener starts its activity and then asks AdManager to show the interstitial. Back asks for
 * confirmation, and onPause toggles the soft keyboard when the static keyboardWasShown flag is
 * set.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import picedit.base.KeypadSettingsActivity;
import picedit.base.KeypadThemeActivity;
import picedit.dynamic_stickers.KeypadOnlineStickerActivity;

@SuppressLint("NewApi")
public class KeypadMainActivity extends AppCompatActivity {
    Context context;
    ImageView themeIcon,stickerIcon,gifIcon,settingsIcon,privacyIcon;
    AdManager adController;
    /**
     * Static, so its value is shared by all instances. Here it is only read, in onPause.
     */
    public static boolean keyboardWasShown = false;

    public void toggleKeyboard(){

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than shows: SHOW_FORCED opens a hidden keyboard, and a visible one
        // is hidden. The window token comes from the root view of the layout.
        imm.toggleSoftInputFromWindow(findViewById(R.id.main_activity_root).getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * YES dismisses the dialog and finishes the activity. NO only dismisses it.
     */
    public void showExitDialog(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(KeypadMainActivity.this, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle("Do you want to exit");
        alertDialogBuilder.setMessage("Your application is going to be close.\nClick Yes for close else click No");
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.show();

    }

    @Override
    public void onBackPressed() {

        showExitDialog();

    }

    /**
     * Writes the kind "sticker" into StickerManager's static fields before launching. The intent
     * itself carries only the "froms" extra naming the main screen as the source.
     */
    class StickerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {


            StickerManager.packKind = "sticker";
            StickerManager.defaultCategory = "sticker";

            Intent in = new Intent(KeypadMainActivity.this, KeypadOnlineStickerActivity.class);
            in.putExtra("froms", "main");
            startActivity(in);
            // The interstitial is requested after startActivity, so it appears over the newly
            // launched screen.
            adController.showInterstitial(context);

        }

    }

    /**
     * Same flow as the sticker listener, but sets both static fields to "gif".
     */
    class GifClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            StickerManager.packKind = "gif";
            StickerManager.defaultCategory = "gif";

            Intent in = new Intent(KeypadMainActivity.this, KeypadOnlineStickerActivity.class);
            in.putExtra("froms", "main");
            startActivity(in);
            adController.showInterstitial(context);

        }

    }

    class ThemeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent in = new Intent(KeypadMainActivity.this, KeypadThemeActivity.class);
            startActivity(in);
            adController.showInterstitial(context);
        }

    }

    class SettingsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent in = new Intent(KeypadMainActivity.this, KeypadSettingsActivity.class);
            startActivity(in);
            adController.showInterstitial(context);
        }

    }

    class PopupMenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            try {
                // The menu is anchored to the privacy icon.
                PopupMenu popupMenu = new PopupMenu(KeypadMainActivity.this, privacyIcon);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.privacy, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        if (item.getItemId() == R.id.privacy) {

                            Intent intent1 = new Intent(KeypadMainActivity.this, KeypadPrivacyPolicyActivity.class);
                            startActivity(intent1);
                            return true;

                        } else if (item.getItemId() == R.id.rateus) {

                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent gotoPlaystore = new Intent(Intent.ACTION_VIEW, uri);

                            try {
                                startActivity(gotoPlaystore);
                                return true;
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                return true;
                            }

                        } else if (item.getItemId() == R.id.tellfriend) {
                            // The shared text is the tellafriend string resource with the package
                            // name appended. A chooser lets the user pick the sharing app.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
                            sendIntent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    getResources()
                                            .getString(R.string.tellafriend)
                                            + getPackageName());
                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "Share using"));
                        }
                        // The share item and any unrecognized id also report the click as handled.
                        return true;
                    }
                });
                popupMenu.show();
            } catch (Exception e) {
                Log.i("Exception", e.getMessage());
            }
        }

    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and hides the status bar while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        themeIcon=(ImageView) findViewById(R.id.ivtheme);
        stickerIcon=(ImageView) findViewById(R.id.ivsticker);
        gifIcon=(ImageView) findViewById(R.id.ivgif);
        settingsIcon=(ImageView) findViewById(R.id.ivsettings);
        privacyIcon=(ImageView)findViewById(R.id.ivprivacy);

        // The task starts only if a map is null. A non-null but empty map does not trigger it
        // here, though the task itself reloads empty maps.
        if(StickerManager.stickerMap == null || StickerManager.gifMap == null || StickerManager.emojiArtMap== null ){
            // From Honeycomb on, THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks
            // instead of queuing on the serial default executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new LoadDataTask().execute();
            }

        }

        privacyIcon.setOnClickListener(new PopupMenuClickListener());
        themeIcon.setOnClickListener(new ThemeClickListener());
        stickerIcon.setOnClickListener(new StickerClickListener());
        gifIcon.setOnClickListener(new GifClickListener());
        settingsIcon.setOnClickListener(new SettingsClickListener());

        // The listeners read adController only when clicked, and clicks arrive after onCreate
        // returns, so it is set by then.
        adController = new AdManager(this);
        adController.loadBanner((AdView) findViewById(R.id.adView));
        adController.loadInterstitial(this);

    }

    @Override
    public void onPause() {

        super.onPause();

        // The flag is read only here in this file, so the toggle runs only if another class has
        // set it.
        if(keyboardWasShown)
            toggleKeyboard();

    }

    /**
     * Inner class, so it holds the activity and uses its application context for emoji art. It has
     * no onPostExecute, so nothing is notified when loading ends.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * Each map is loaded only if it is null or empty, so maps already filled are left as they
         * are.
         */
        protected Void loadData(Void... params) {

            if(StickerManager.stickerMap == null || StickerManager.stickerMap.size() ==0 )
                StickerManager.loadStickerMap();

            if(StickerManager.gifMap == null || StickerManager.gifMap.size() ==0 )
                StickerManager.loadGifMap();

            if(StickerManager.emojiArtMap== null || StickerManager.emojiArtMap.size() ==0 )
                StickerManager.loadEmojiArt(getApplicationContext());
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs loadData on the background worker thread.
            return loadData(params);
        }
    }

}
