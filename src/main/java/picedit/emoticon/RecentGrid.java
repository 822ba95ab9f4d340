/*
 * Recents page of the emoticon popup. Its grid shows the RecentEmotiStore list instead of the
 * passed array, and taps are relayed to the popup's listener. Each pick moves that emoticon to the
 * front of the store and refreshes the grid.
 */
package picedit.emoticon;

import android.content.Context;
import android.widget.GridView;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class RecentGrid extends EmotiGrid implements EmotiPickListener{

	EmotiAdapter recentAdapter;

	private boolean selectable = false;

	public RecentGrid(Context context, String[] emotis,
			EmotiPickListener listener, EmotiPopup popup, boolean flag) {
		super(context, emotis, listener,popup,flag);

		this.selectable = flag;

		RecentEmotiStore recents = RecentEmotiStore
				.getInstance(view.getContext());
		this.recentAdapter = new EmotiAdapter(view.getContext(), recents);

		final GridView gridView = (GridView) this.view
				.findViewById(R.id.Emoti_GridView);

		gridView.setAdapter(recentAdapter);

		recentAdapter.setListener(new EmotiClickListener() {

			@Override
			public void onEmotiSelected(String emoti) {
                if (popup.listener != null)
                    popup.listener.onEmotiSelected(emoti);

			}

		});

		

		
		if (recentAdapter != null)
			recentAdapter.notifyDataSetChanged();

	}

	/**
	 * Reorders the store from getInstance, then notifies the adapter so the grid redraws from its
	 * list.
	 */
	@Override
	public void onEmotiPicked(Context context, String emotis) {
		RecentEmotiStore.getInstance(context).moveToFront(emotis);

		if (recentAdapter != null)
			recentAdapter.notifyDataSetChanged();
	}
}
