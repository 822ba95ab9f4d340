/*
 * Screen for managing the user's custom emoticons. Text typed in the field is added to the shared
 * AltRecentEmotiStore list shown in a grid. The delete button toggles the grid adapter's delete
 * mode, and the clear button empties the field. Back first hides the soft keyboard when a global
 * layout listener judges it open, and only otherwise closes the screen. The same store backs the
 * emoticon popup's custom page.
 */
package picedit.emoticon;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class KeypadCustomEmotisActivity extends Activity {

	ImageButton backButton;
	ImageView deleteButton;
	ImageView addButton;
	ImageView clearButton;

	EditText textInput;
	GridView emotiGrid;

	ArrayList<String> savedEmotis;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	int emotiCount;
	boolean selectMode;

	private static boolean isKeyboardUp;
	EmoticonAdapter emotiAdapter;

	// Treats the soft keyboard as open when it covers more than 15% of the root view.
	class KeyboardLayoutListener implements
			ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
			final Rect r = new Rect();
			rootLayout.getWindowVisibleDisplayFrame(r);

			final int screenHeight = rootLayout.getRootView().getHeight();

			// Height of the screen below the visible frame. Example: with a 2000 px root and a
			// frame ending at 1200, this is 800, above the 300 threshold, so the keyboard counts
			// as up.
			final double keypadHeight = screenHeight - r.bottom;

			isKeyboardUp = (keypadHeight > screenHeight * 0.15);
		}
	}

	RelativeLayout rootLayout;

	@Override
	public void onBackPressed() {
		final InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// While the keyboard is up, Back only hides it and the screen stays.
		if (isKeyboardUp)
			inputMgr.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
		else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_custom_emotis);

		rootLayout = (RelativeLayout) findViewById(R.id.rlmain);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener());

		// /SHARED PREFERENCES: INITIATION
		prefs = this.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Reset because the field is static and can still hold a value from an earlier instance.
		isKeyboardUp = false;
		emotiCount = prefs.getInt("sizeemtc", 0);

		selectMode = false;

		backButton = (ImageButton) findViewById(R.id.ib_back);
		deleteButton = (ImageView) findViewById(R.id.ivdel);

		addButton = (ImageView) findViewById(R.id.btn_add);
		clearButton = (ImageView) findViewById(R.id.btn_clear);

		textInput = (EditText) findViewById(R.id.txttext);
		emotiGrid = (GridView) findViewById(R.id.gvemoti);

		savedEmotis = new ArrayList<String>();
		// The list made on the line above is replaced by the shared store, so the grid shows the
		// store itself.
		savedEmotis = AltRecentEmotiStore
				.getInstance(getApplicationContext());

		emotiAdapter = new EmoticonAdapter(getApplicationContext(),
				savedEmotis);
		emotiGrid.setAdapter(emotiAdapter);

		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adds only text that is non-empty and not already in the list. The entry goes to
				// the adapter, delete mode ends, the delete icon is reset, and then moveToFront is
				// called on the store.
				if (!savedEmotis.contains(textInput.getText().toString())
						&& textInput.length() > 0) {
					emotiAdapter.addItem(textInput.getText().toString());
					selectMode = false;
					deleteButton
							.setBackgroundResource(R.drawable.delete);
					AltRecentEmotiStore
							.getInstance(getApplicationContext())
							.moveToFront(textInput.getText().toString());
				}

			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textInput.setText("");

			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (emotiAdapter != null) {
					// With items, each tap toggles the adapter's delete mode and swaps the icon
					// between delete and okpxml. With none, the icon is only reset.
					if (emotiAdapter.itemCount() > 0) {
						if (!selectMode) {
							emotiAdapter.enableDeleteMode();
							selectMode = true;
							deleteButton
									.setBackgroundResource(R.drawable.okpxml);

						} else {
							emotiAdapter.disableDeleteMode();
							selectMode = false;
							deleteButton
									.setBackgroundResource(R.drawable.delete);
						}
					} else
						deleteButton
								.setBackgroundResource(R.drawable.delete);

				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes through onBackPressed, so this button also hides an open keyboard first.
				onBackPressed();

			}
		});

	}
}
