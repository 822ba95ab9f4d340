/*
 * Adapts a list of emoticon strings to grid cells. Each cell is a freshly inflated text view
 * showing one string, and a tap on it reports that string to the listener given to setListener.
 * The list is held by reference, so changes made to it elsewhere show up after
 * notifyDataSetChanged.
 */
package picedit.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class EmotiAdapter  extends BaseAdapter{

	EmotiGrid.EmotiClickListener listener;
	LayoutInflater inflater;
	ArrayList<String> emotis;
	Context context;

	public EmotiAdapter(Context context, ArrayList<String> emotis){

		this.context = context;
		this.emotis = emotis;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public String getEmoti(int position){
		return emotis.get(position);
	}

	public void setListener(EmotiGrid.EmotiClickListener listener){
		this.listener = listener;
	}

	@Override
	public int getCount() {

		return emotis.size();
	}

	@Override
	public Object getItem(int position) {

		return getEmoti(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an id names whatever string sits at that index at the
		// time.
		return position;
	}

	private class EmotiViewHolder {
		TextView label;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		EmotiViewHolder holder = new EmotiViewHolder();
		View rowView = inflater.inflate(R.layout.emotiadapter, null);
		holder.label = (TextView) rowView.findViewById(R.id.tv);


		rowView.setTag(holder);


		String emoti = getEmoti(position);
		holder.label.setText(emoti);

		// The handler looks up the string again when tapped, so it reports what the list holds at
		// that position at click time.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onEmotiSelected(getEmoti(position));
			}
		});

		return rowView;
	}


}
