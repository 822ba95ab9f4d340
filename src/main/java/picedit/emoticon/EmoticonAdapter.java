/*
 * Shows the given list of custom text emoticons as rows built from the emotiadapter layout, newest
 * first. In delete mode a tap removes a row. Every add or removal edits the list in place, then
 * asks the AltRecentEmotiStore singleton to save before redrawing.
 */
package picedit.emoticon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import picedit.traslatekeyboard.kannadakeyboard.R;

// The grid of saved custom emoticons; in delete mode a tap removes one. Each change is saved.
public class EmoticonAdapter extends EmotiAdapter {

	boolean deleteMode;

	public EmoticonAdapter(Context context, ArrayList<String> emotis) {
		super(context, emotis);
	}

	public void addItem(String emoti) {
		// Index 0 puts the newest emoticon at the top of the grid.
		emotis.add(0, emoti);
		saveChanges();
	}

	public int itemCount() {
		return emotis.size();
	}

	public void enableDeleteMode() {
		deleteMode = true;
		notifyDataSetChanged();
	}

	public void disableDeleteMode() {
		deleteMode = false;
		notifyDataSetChanged();
	}

	private void saveChanges() {
		AltRecentEmotiStore.getInstance(context).save();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View rowView = inflater.inflate(R.layout.emotiadapter, null);
		TextView label = (TextView) rowView.findViewById(R.id.tv);
		label.setText(emotis.get(position));
		label.setAlpha(deleteMode ? 0.5f : 1f);
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deleteMode) {
					// The position is the one captured when this row was built; each removal
					// redraws every row, so later taps use fresh indexes.
					emotis.remove(position);
					saveChanges();
				}
			}
		});
		return rowView;
	}
}
