/*
 * Inflates a grid layout and fills it, through an adapter, with the given emoticon strings. Each
 * tap goes first to the popup's listener and then to the pick listener passed to the constructor.
 */
package picedit.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class EmotiGrid {

	EmotiPopup popup;
	public View view;
	EmotiAdapter adapter;
	String[] emotis;

	EmotiPickListener listener;
	private boolean enabled = false;

	public EmotiGrid(Context context, String[] emotis, EmotiPickListener listener,EmotiPopup popup, boolean flag) {
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popup = popup;
		this.view = inflator.inflate(R.layout.emoticon_grid, null);
		setListener(listener);

		final GridView gridview = (GridView) this.view
				.findViewById(R.id.Emoti_GridView);

		// A null array falls back to the built-in kaomoji set.
		if (emotis == null)
			emotis = KaomojiData.kaomojis;
		
		this.emotis = emotis;

		// Copying into an ArrayList gives the adapter a resizable list rather than the fixed-size
		// view of the array.
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(emotis));
		adapter = new EmotiAdapter(view.getContext(),list);

		gridview.setAdapter(adapter);

		adapter.setListener(new EmotiClickListener() {

			@Override
			public void onEmotiSelected(String emoti) {
                // The popup must be non-null here. Its listener is read at tap time, so a listener
                // set later still receives taps.
                if (popup.listener != null)
                    popup.listener.onEmotiSelected(emoti);
				if (listener != null)
				{
					listener.onEmotiPicked(view.getContext(), emoti);
				}


			}

		});
	}

	private void setListener(EmotiPickListener listener) {
		this.listener = listener;
	}
	
	public interface EmotiClickListener {
		public void onEmotiSelected(String emoti);
	}

}
