/*
 * Runs a first-launch tutorial for the keyboard app as a ViewPager of tutorial layouts, with dot
 * indicators and back and next buttons, and keeps the user there until the needed permissions are
 * granted. On Android M and later, a storage-permission page is shown only when that permission is
 * missing, and both swiping and the next button are held on it until the permission is granted.
 * When storage permission is known to be held, FirstRunSetupTask runs in the background and starts
 * AssetCopyTask if the "firstrun" preference is still true; its completion sets firstRunDone. The
 * next button on the last page needs firstRunDone and, on Lollipop and later, usage-stats access.
 * It then stores "flagTutorial" and opens KeypadSetKeypadKeyBoardActivityGreen.
 */
package picedit.intro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import picedit.traslatekeyboard.kannadakeyboard.AssetCopyTask;
import picedit.traslatekeyboard.kannadakeyboard.KeypadSetKeypadKeyBoardActivityGreen;
import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

public class KeypadWelcomeActivity extends AppCompatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds two scales. onPageSelected stores position + 1, while the next button stores the
     * zero-based target index, or 0 when it refuses to leave the first page. It is 0 only before
     * any page change or after such a refusal, which is the only state in which the touch listener
     * blocks swiping.
     */
    int currentPage;
    /**
     * Last result of the WRITE_EXTERNAL_STORAGE check, refreshed on every checkStoragePermission
     * call.
     */
    int storagePermission;
    private ViewPager viewPager;
    private TutorialPagerAdapter pagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dotViews;
    private ArrayList<Integer> tutorialLayouts;
    private ImageButton skipButton, nextButton;
    /**
     * Written in FirstRunSetupTask.onPostExecute and read by the next button, both on the main
     * thread. It means the setup task finished, which is only the launch of AssetCopyTask, not its
     * completion.
     */
    boolean firstRunDone = false;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int i, float v, int i1) {

        }

        public void onPageSelected(int position) {

            updateDots(position);

            // The back button is hidden on the first page, so its offset of -1 is only used from
            // page 1 onward.
            if (position > 0)
                skipButton.setVisibility(View.VISIBLE);
            else
                skipButton.setVisibility(View.INVISIBLE);

            currentPage = position + 1;
        }

        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Rebuilds every dot on each call instead of recoloring the old ones. Inactive dots take the
     * colour at the selected page's index, so both colour arrays need at least one entry per
     * tutorial page, or the lookup throws.
     */
    private void updateDots(int position) {
        dotViews = new TextView[tutorialLayouts.size()];

        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();

        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(inactiveColors[position]);
            dotsLayout.addView(dotViews[i]);
        }
        if (dotViews.length > 0) {
            dotViews[position].setTextColor(activeColors[position]);
        }
    }

    private int offsetFromCurrent(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; only its two buttons close it.
     */
    private void showUsageAccessDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(KeypadWelcomeActivity.this, R.style.MyAlertDialogStyle);
        alertDialog.setTitle("Notification");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Android needs special permission to work " + getResources().getString(R.string.app_name) + " App.\n\nWithout permission App Will Not Work properly.");
        alertDialog.setPositiveButton("Permissions", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 7 has no result handler here. Access is checked again when next is
                // pressed on the last page.
                startActivityForResult(intent, 7);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }

    /**
     * Collects only the permissions not yet held and asks for them in one request with code 2001.
     * It returns false when a request was sent and true when both storage and audio are already
     * granted.
     */
    private boolean requestStoragePermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        listPermissionsNeeded.clear();

        int writeStoragePermission = ContextCompat.checkSelfPermission(KeypadWelcomeActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int recordAudioPermission = ContextCompat.checkSelfPermission(KeypadWelcomeActivity.this,
                Manifest.permission.RECORD_AUDIO);

        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(KeypadWelcomeActivity.this,
                    listPermissionsNeeded
                            .toArray(new String[listPermissionsNeeded
                                    .size()]), 2001);
            return false;
        }
        return true;
    }

    /**
     * This check has a side effect. Each call that finds storage granted starts a new
     * FirstRunSetupTask, so repeated checks from the next button or touch listener can launch
     * several tasks.
     */
    public Boolean checkStoragePermission() {
        storagePermission = ContextCompat.checkSelfPermission(KeypadWelcomeActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new FirstRunSetupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new FirstRunSetupTask().execute();
            return true;
        } else {
            return false;
        }
    }

    public void runFirstRunCheck() {
        // Runs on a background thread through FirstRunSetupTask, so prefs may be loaded here if
        // onCreate has not set it.
        if (prefs == null)
            prefs = getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE);
        boolean firstrun = prefs.getBoolean("firstrun", true);
        // "firstrun" defaults to true, so asset copying starts on any install where nothing has
        // stored false yet.
        if (firstrun) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new AssetCopyTask(getApplicationContext()).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new AssetCopyTask(getApplicationContext()).execute();
        }
    }

    /**
     * doInBackground and onPostExecute only delegate to runInBackground and onSetupFinished, so
     * the first-run check runs off the main thread and the flag is set back on it.
     */
    public class FirstRunSetupTask extends AsyncTask<Void, Void, Void> {
        protected Void runInBackground(Void... params) {
            runFirstRunCheck();
            return null;
        }

        protected void onSetupFinished(Void result) {
            super.onPostExecute(result);
            firstRunDone = true;
        }

        protected Void doInBackground(Void... unused) {
            return runInBackground(unused);
        }

        protected void onPostExecute(Void result) {
            onSetupFinished(result);
        }
    }

    /**
     * The result is ignored; the grant is seen later when the next button or a touch calls
     * checkStoragePermission.
     */
    public void layoutTwo(View v) {
        requestStoragePermissions();
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity. The home intent and System.exit(0) then end the
        // whole process instead of returning to an earlier screen.
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        finish();
        System.exit(0);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (ImageButton) findViewById(R.id.btn_skip);
        nextButton = (ImageButton) findViewById(R.id.btn_next);
        prefs = getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        tutorialLayouts = new ArrayList<>();
        // Below M, permissions are granted at install time, so setup starts at once. From M on,
        // tutorial_s1 is added only when storage is missing; otherwise the check itself has
        // already started setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkStoragePermission())
                tutorialLayouts.add(R.layout.tutorial_s1);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new FirstRunSetupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new FirstRunSetupTask().execute();
        }
        tutorialLayouts.add(R.layout.tutorial_s2);
        tutorialLayouts.add(R.layout.tutorial_s3);
        tutorialLayouts.add(R.layout.tutorial_s4);
        tutorialLayouts.add(R.layout.tutorial_s5);
        tutorialLayouts.add(R.layout.tutorial_s6);
        // Example page counts: API 23 without storage permission gives s1 to s7, seven pages; with
        // it, six pages; below Lollipop, s7 is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tutorialLayouts.add(R.layout.tutorial_s7);
        }
        // Called before the adapter is set because the pager does not fire onPageSelected for its
        // initial page.
        updateDots(0);
        pagerAdapter = new TutorialPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        skipButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Steps one page back from the current item rather than skipping ahead.
                int page = offsetFromCurrent(-1);

                if (page < tutorialLayouts.size()) {

                    viewPager.setCurrentItem(page);
                } else {
                    finish();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Example with seven pages: on the last page (index 6), page becomes 7, which
                // equals the size and takes the finish branch below.
                int page = offsetFromCurrent(1);
                currentPage = page;
                if (page < tutorialLayouts.size()) {

                    // Index 1 is checked whichever layout sits there. When tutorial_s1 was left
                    // out, the check passes and starts yet another setup task.
                    if (page == 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!checkStoragePermission()) {
                                Toast.makeText(getApplicationContext(), "Grant Permission", 2).show();
                                // Resetting to 0 re-arms the touch listener, so swiping stays
                                // blocked on the permission page.
                                currentPage = 0;
                            } else {
                                viewPager.setCurrentItem(page);
                            }
                        } else {

                            viewPager.setCurrentItem(page);
                        }
                    } else {

                        viewPager.setCurrentItem(page);
                    }
                } else {
                    if (page == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkStoragePermission()) {
                        Toast.makeText(getApplicationContext(), "Grant Permission", 2).show();
                    } else if (firstRunDone) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            prefsEditor.putBoolean("flagTutorial", true);
                            prefsEditor.apply();
                            Intent intent = new Intent(getApplicationContext(), KeypadSetKeypadKeyBoardActivityGreen.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        } else {
                            // Usage access must be granted before leaving the tutorial
                            final AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                            // checkOpNoThrow reports a mode instead of throwing; only MODE_ALLOWED
                            // counts as granted.
                            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
                            boolean granted = mode == AppOpsManager.MODE_ALLOWED;
                            if (granted) {
                                prefsEditor.putBoolean("flagTutorial", true);
                                prefsEditor.apply();

                                Intent intent = new Intent(getApplicationContext(), KeypadSetKeypadKeyBoardActivityGreen.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Grant Permission", 2).show();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Wait...!", 2).show();
                    }
                }
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the pager cannot be swiped. This happens
                // only on M and later while storage is missing and currentPage is 0; each touch
                // there repeats the permission check.
                if (currentPage == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!checkStoragePermission())
                            return true;

                    } else {
                        return false;
                    }
                }

                return false;
            }
        });

    }

    /**
     * Pages are keyed by their own inflated views. getCount reads tutorialLayouts live, so the
     * list must stay fixed once the adapter is attached.
     */
    public class TutorialPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public int getCount() {

            return tutorialLayouts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflates without attaching, then adds the view itself so destroyItem can remove
            // exactly that view.
            View view = inflater.inflate(tutorialLayouts.get(position), container, false);

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

    }

    /**
     * Shows the settings dialog only when usage-stats access is not already allowed; otherwise the
     * click does nothing.
     */
    public void usageSettingPermissionClick(View v) {
        final AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;
        if (!granted)
            showUsageAccessDialog();

    }
}
