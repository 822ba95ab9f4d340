/*
 * Shows a full-screen keypad settings screen whose five switches mirror boolean flags held by the
 * shared Settings2 instance. onCreate reads each stored flag into its switch before attaching that
 * switch's listener. After that, each listener writes the new state back through the matching
 * Settings2 setter. The sound switch also shows or hides an icon that opens KeypadSoundActivity,
 * and a back image routes through onBackPressed.
 */
package picedit.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdView;

import picedit.traslatekeyboard.kannadakeyboard.AdManager;
import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.Settings2;

public class KeypadSettingsActivity extends AppCompatActivity {

	private Settings2 settings;
	AdManager adHelper;
	ImageView backButton;
	SwitchCompat vibrateSwitch, insertSpaceSwitch, autoSelectSwitch, revertSwitch , soundSwitch;
    ImageView  soundIcon;

    /**
     * Static reference assigned to this activity in onCreate and then used to look up the
     * Settings2 instance.
     */
    public static Context appContext;



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Ends the activity explicitly once the default back handling has run.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window flags are set before setContentView, so the layout is first drawn full
		// screen with the screen kept awake.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_settings);

		appContext = this;

		adHelper = new AdManager(this);
		adHelper.loadBanner((AdView) this.findViewById(R.id.adView));

		backButton = (ImageView) this.findViewById(R.id.ivback);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		vibrateSwitch = (SwitchCompat) this.findViewById(R.id.sc_vibrate);
		autoSelectSwitch = (SwitchCompat) this.findViewById(R.id.sc_autosel);
		insertSpaceSwitch = (SwitchCompat) this.findViewById(R.id.sc_insspace);
		revertSwitch = (SwitchCompat) this.findViewById(R.id.sc_revert);
		soundSwitch = (SwitchCompat) this.findViewById(R.id.sc_sound);
        soundIcon=(ImageView)this.findViewById(R.id.ivsetsound);

		// Must run before the setChecked calls below, which read every initial value from this
		// instance.
		settings = Settings2.getInstance(appContext);

		// Set the switches up
		vibrateSwitch.setChecked(settings.isVibrate());
		vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchListener());

		insertSpaceSwitch.setChecked(settings.isInsertSpace());
		insertSpaceSwitch
				.setOnCheckedChangeListener(new InsertSpaceSwitchListener());

		autoSelectSwitch.setChecked(settings.isAutoReplace());
		autoSelectSwitch
				.setOnCheckedChangeListener(new AutoSelectSwitchListener());

		revertSwitch.setChecked(settings.isRevertWord());
		revertSwitch.setOnCheckedChangeListener(new RevertSwitchListener());

		soundSwitch.setChecked(settings.isSoundKey());
		soundSwitch.setOnCheckedChangeListener( new SoundSwitchListener());

        // Matches the icon to the stored sound flag on open; GONE also removes the icon from the
        // layout.
        if (settings.isSoundKey()){
            soundIcon.setVisibility(View.VISIBLE);
        }else soundIcon.setVisibility(View.GONE);

        soundIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent snd = new Intent(KeypadSettingsActivity.this,KeypadSoundActivity.class);
                startActivity(snd);
            }
        });

	}

    /**
     * Saves the sound flag and shows or hides the icon in step, so the sound picker can be opened
     * only while key sounds are on.
     */
    class SoundSwitchListener implements SwitchCompat.OnCheckedChangeListener{
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            settings.setSoundKey(isChecked);
            if (isChecked){
                soundIcon.setVisibility(View.VISIBLE);
            }else soundIcon.setVisibility(View.GONE);
        }
    }

	/**
	 * This listener and the three below it each pass the new state to one Settings2 setter and
	 * change nothing else on screen.
	 */
	class RevertSwitchListener implements
			SwitchCompat.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			settings.setRevertWord(isChecked);
		}
	}

	class AutoSelectSwitchListener implements
			SwitchCompat.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			settings.setAutoReplace(isChecked);
		}
	}

	class InsertSpaceSwitchListener implements
			SwitchCompat.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			settings.setInsertSpace(isChecked);
		}
	}

	class VibrateSwitchListener implements
			SwitchCompat.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			settings.setVibrate(isChecked);
		}
	}
}
