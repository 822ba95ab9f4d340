package picedit.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import picedit.traslatekeyboard.kannadakeyboard.KeypadMainActivity;
import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.Settings2;
import picedit.traslatekeyboard.kannadakeyboard.ThemeAdapter;

/**
 * Activity for choosing a keyboard theme.
 */
@SuppressLint("NewApi")
public class KeypadThemeActivity extends AppCompatActivity {

	/** The root layout view. */
	private static FrameLayout rootView;

	/** The keyboard shown. */
	private static boolean keyboardShown = true;

	/** The show keyboard button. */
	private Button showKeyboardButton;

	/** The theme grid. */
	private GridView themeGrid;

	/** The theme store. */
	private static Settings2 themeStore;

	ImageView backButton;

	/** The application context. */
	public static Context appContext;

	/** The theme adapter. */
	private ThemeAdapter themeAdapter;

	/**
	 * Toggle Keyboard from here.
	 */
	public static void toggleKeyboard() {
		InputMethodManager manager = (InputMethodManager) appContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.toggleSoftInputFromWindow(
				rootView.getApplicationWindowToken(),
				InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Refresh keyboard.
	 */
	public static void refreshKeyboard() {

		if (KeypadMainActivity.keyboardWasShown) {
			/* Toggle the keyboard while it is shown */
			toggleKeyboard();
		}

	}

	/**
	 * Handle keyboard visibility.
	 */
	class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
		public void onGlobalLayout() {
			Rect r = new Rect();
			rootView.getWindowVisibleDisplayFrame(r);
			int screenHeight = rootView.getRootView().getHeight();
			// r.bottom is the position above soft keypad or device button.
			// if keypad is shown, the r.bottom is smaller than that before.
			int keypadHeight = screenHeight - r.bottom;

 			if (keypadHeight > screenHeight * 0.15) { // Keyboard is opened
				KeypadMainActivity.keyboardWasShown = true;

				showKeyboardButton.setBackground(getResources().getDrawable(
						R.drawable.popup_down));

			} else { // Keyboard is closed
				KeypadMainActivity.keyboardWasShown = false;
				showKeyboardButton.setBackground(getResources().getDrawable(
						R.drawable.popup_up));
			}
		}
	}

	/** Listener listen to show keyboard button click event. */
	class ShowKeyboardClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			toggleKeyboard();
		}
	}

	/**
	 * Setup theme grid.
	 */
	private void setupThemeGrid() {
		themeAdapter = new ThemeAdapter(appContext);
		themeGrid.setAdapter(themeAdapter);
	}

	@Override
	public void onBackPressed() {
		if (KeypadMainActivity.keyboardWasShown) {
			/* Toggle the keyboard while it is shown instead of leaving */
			refreshKeyboard();
		} else {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.theme_select);

		appContext = this;

		/* Get reference to root layout view */
		rootView = (FrameLayout) findViewById(R.id.root_view);

		/*
		 * Get reference to view treeobserver and add global layout listener to
		 * it
		 */
		ViewTreeObserver observer = rootView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new KeyboardVisibilityListener());

		// Get Theme Store
		themeStore = Settings2.getInstance(appContext);

		/* get reference to gridview and set its adapter */
		themeGrid = (GridView) findViewById(R.id.store_grid);
		setupThemeGrid();

		showKeyboardButton = (Button) findViewById(R.id.show_keyboard);

		/*
		 * Set click listener to show keyboard button to toggle keyboard
		 * visibility
		 */
		showKeyboardButton.setOnClickListener(new ShowKeyboardClickListener());

		backButton=(ImageView)this.findViewById(R.id.ivback);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
