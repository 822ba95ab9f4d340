/*
 * Shows a grid of the app's raw sound resources so the user can pick a keypad sound. onCreate
 * binds the views and starts LoadSoundsTask. The task reads every field of R.raw by reflection on
 * a background thread and puts a "Default" entry at the front. It then hides the loading text on
 * the UI thread and hands the list to SoundListAdapter, which handles preview and selection.
 */
package picedit.base;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class KeypadSoundActivity extends AppCompatActivity {
    GridView soundGrid;
    ImageView backButton;
    TextView loadingText;


    SoundListAdapter adapter;

    // Load list of sounds
    public ArrayList<SoundItem> loadSounds() {
        ArrayList<SoundItem> sounds = new ArrayList<SoundItem>();

        // Each public static field of the generated R.raw class is one raw resource: its name
        // becomes the title and getInt(null) reads its value statically as the resource id. A
        // field that cannot be read is logged and skipped, so the list can be shorter than the
        // field array.
        Field[] fields = R.raw.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                SoundItem temp = new SoundItem();
                temp.name = fields[i].getName();
                temp.resId = fields[i].getInt(null);

                sounds.add(temp);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sounds;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the sounds in the background and fills the grid with them.
     */
    public class LoadSoundsTask extends AsyncTask<Void, Void, Void> {

        /** The array list of sounds. */
        ArrayList<SoundItem> sounds;

        @Override
        protected Void doInBackground(Void... params) {
            sounds = loadSounds();
            // The "Default" entry goes at index 0 with resId 0, because SoundListAdapter hides the
            // play button at position 0 and treats a stored selection of 0 as its starting choice.
            SoundItem temp = new SoundItem();
            temp.name = "Default";
            temp.resId = 0;
            sounds.add(0, temp);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground finishes, so changing views here is
            // allowed.
            loadingText.setVisibility(View.GONE);

            if (sounds.size() > 0 && sounds != null) {
                adapter = new SoundListAdapter(getApplicationContext(), sounds);
            }

            soundGrid.setAdapter(adapter);

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            loadingText.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sounds);

        soundGrid = (GridView) this.findViewById(R.id.gvsounds);
        loadingText = (TextView) this.findViewById(R.id.textView1);
        backButton = (ImageView) this.findViewById(R.id.ivback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // From Honeycomb on, executeOnExecutor with the thread pool keeps this task from queuing
        // behind other AsyncTasks on the default serial executor; older versions use plain
        // execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new LoadSoundsTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new LoadSoundsTask().execute();
        }
    }


}
