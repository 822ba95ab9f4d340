/*
 * Shows each string from a list as a clickable text row and passes the clicked string to a
 * listener. Each getView call inflates the row layout, sets its text from getEmoji and attaches a
 * click handler. The handler calls the listener given to setListener, so a listener must be set
 * before any row is clicked.
 */
package picedit.emojiart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class EmojiArtAdapter extends BaseAdapter 
{

	 Context context;
	 ArrayList<String> items;
	 EmojiArtGrid.OnEmojiClickListener listener;
	 LayoutInflater inflater;
	 
	 
	 public EmojiArtAdapter(Context context, ArrayList<String> items)
	 {
		  this.context = context;
		  this.items = items;
		  inflater = (LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 }


	 public String getEmoji(int position)
	 {
		 return items.get(position);
	 }


	 public void setListener(EmojiArtGrid.OnEmojiClickListener l)
	 {
		listener = l;
	 }

	 @Override
	 public int getCount() {
	  return items.size();
	 }

	 @Override
	 public Object getItem(int position) {
	  return getEmoji(position);
	 }

	 @Override
	 public long getItemId(int position) {
	  // The id is the position, so it identifies a row only for the list's current contents.
	  return position;
	 }

	 private class ViewHolder {
	  TextView label;
	 }

	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {
	  ViewHolder holder = new ViewHolder();

	  // A new row is inflated on every call, and any recycled convertView is ignored.
	  convertView = inflater.inflate(R.layout.emojiartadapter, null);
	  holder.label = (TextView) convertView.findViewById(R.id.tv);
	  convertView.setTag(holder);

	  String emoji = getEmoji(position);
	   
	  holder.label.setText(emoji);

	  convertView.setOnClickListener(new View.OnClickListener() {

	   @Override
	   public void onClick(View v) 
	   {
		   // The item is read again at click time, so this passes whatever string is at this
		   // position when the click happens.
		   listener.onEmojiClick(getEmoji(position));
	   }

	  });

	  return convertView;
	 }
	}
