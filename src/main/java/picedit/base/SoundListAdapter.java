/*
 * Backs the sound grid. Each row shows a sound's name, a play button that previews it through one
 * shared MediaPlayer, and a check box for the chosen sound. The choice is stored in the private
 * "SETTINGS" preferences as the row position ("selpos") and the resource id ("soundRes"), and
 * getView reads it back each time a row is drawn.
 */
package picedit.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class SoundListAdapter extends BaseAdapter {
	Context context;

	LayoutInflater inflater;
	ArrayList<SoundItem> sounds;
	MediaPlayer player;
	SharedPreferences prefs;

	public SoundListAdapter(Context context, ArrayList<SoundItem> sounds) {
		this.context = context;
		this.sounds = sounds;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Starts as an empty player so that the first preview click has something to release.
		player = new MediaPlayer();

		prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
	}

	public SoundItem getSound(int position) {
		return sounds.get(position);
	}

	@Override
	public int getCount() {
		return sounds.size();
	}

	@Override
	public Object getItem(int position) {
		return getSound(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		final SoundItem sound;
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed in; the ViewHolder kept in the
		// tag saves findViewById calls on reused rows.
		if (vi == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.soundlist, null);
			holder.playButton = (ImageView) vi.findViewById(R.id.ivplay);
			holder.selectButton = (ImageView) vi.findViewById(R.id.ivsel);
			holder.titleText = (TextView) vi.findViewById(R.id.txttext);
			holder.itemLayout = (LinearLayout) vi.findViewById(R.id.layout);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		if (position % 2 == 0) {
			holder.itemLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.drawer_bg_color_normal1));
		} else {
			holder.itemLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.drawer_bg_color_press));
		}

		// With nothing stored yet, the default 0 checks the first row.
		int selPos = prefs.getInt("selpos", 0);

		if (position == 0) {
			holder.playButton.setVisibility(View.GONE);
		} else {
			holder.playButton.setVisibility(View.VISIBLE);
		}

		if (position == selPos) {
			holder.selectButton.setBackgroundResource(R.drawable.cb_checked);
		} else {
			holder.selectButton.setBackgroundResource(R.drawable.cb_unchecked);
		}

		sound = getSound(position);
		holder.titleText.setText(sound.name);

		holder.playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The previous player is released before a new one is created, so a new
					// preview stops the earlier one. A failed create or start is logged and
					// ignored.
					player.release();
					player = MediaPlayer.create(context, sound.resId);
					player.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		holder.selectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both values are saved before notifyDataSetChanged, so the redraw reads the new
				// selpos and moves the check mark to this row.
				prefs.edit().putInt("selpos", position).commit();
				prefs.edit().putInt("soundRes", sound.resId).commit();
				notifyDataSetChanged();
			}
		});

		return vi;
	}

	class ViewHolder {
		ImageView playButton, selectButton;
		TextView titleText;
		LinearLayout itemLayout;
	}

}
