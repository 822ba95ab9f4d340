package picedit.emoticon;

import android.content.Context;
import android.widget.GridView;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class RecentGrid extends EmotiGrid implements EmotiPickListener{

	EmotiAdapter adapter3;

	private boolean selectable = false;

	public RecentGrid(Context context, String[] emotis,
			EmotiPickListener listener, EmotiPopup popup, boolean flag) {
		super(context, emotis, listener,popup,flag);

		this.selectable = flag;

		RecentEmotiStore recents = RecentEmotiStore
				.getInstance(view.getContext());
		this.adapter3 = new EmotiAdapter(view.getContext(), recents);

		final GridView gridview3 = (GridView) this.view
				.findViewById(R.id.Emoti_GridView);

		gridview3.setAdapter(adapter3);

		adapter3.setListener(new EmotiClickListener() {

			@Override
			public void onEmotiSelected(String emoti) {
                if (popup.listener != null)
                    popup.listener.onEmotiSelected(emoti);

			}

		});

		

		
		if (adapter3 != null)
			adapter3.notifyDataSetChanged();

	}

	@Override
	public void onEmotiPicked(Context context, String emotis) {
		RecentEmotiStore.getInstance(context).moveToFront(emotis);

		if (adapter3 != null)
			adapter3.notifyDataSetChanged();
	}
}
