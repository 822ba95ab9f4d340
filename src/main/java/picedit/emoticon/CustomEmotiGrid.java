package picedit.emoticon;

import android.content.Context;
import android.widget.GridView;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class CustomEmotiGrid extends EmotiGrid {

	EmotiAdapter adapter2;

	private boolean selectable = false;

	
	public CustomEmotiGrid(Context context, String[] emotis,
			EmotiPickListener listener, EmotiPopup popup, boolean flag) {
		super(context, emotis, listener,popup,flag);
		
		
		this.selectable = flag;

		AltRecentEmotiStore recents2 = AltRecentEmotiStore.getInstance(view.getContext());
		this.adapter2 = new EmotiAdapter(view.getContext(), recents2);

		final GridView gridview2 = (GridView) this.view
				.findViewById(R.id.Emoti_GridView);

		gridview2.setAdapter(adapter2);

		adapter2.setListener(new EmotiClickListener() {

			@Override
			public void onEmotiSelected(String emoti) {
				
				if (popup.listener != null)
					popup.listener.onEmotiSelected(emoti);

			}

		});

		if (adapter2 != null)
			adapter2.notifyDataSetChanged();
	}
	
	

}
