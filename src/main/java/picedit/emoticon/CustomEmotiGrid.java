/*
 * Shows the user's custom emoticons, held in the AltRecentEmotiStore list, as one grid page of the
 * popup. A tap on a cell is relayed to the popup's public listener.
 */
package picedit.emoticon;

import android.content.Context;
import android.widget.GridView;

import picedit.traslatekeyboard.kannadakeyboard.R;

public class CustomEmotiGrid extends EmotiGrid {

	EmotiAdapter customAdapter;

	private boolean selectable = false;

	
	public CustomEmotiGrid(Context context, String[] emotis,
			EmotiPickListener listener, EmotiPopup popup, boolean flag) {
		super(context, emotis, listener,popup,flag);
		
		
		this.selectable = flag;

		// The cells come from this shared store list, not from the emotis array, which the popup
		// passes as null for this page.
		AltRecentEmotiStore customEmotis = AltRecentEmotiStore.getInstance(view.getContext());
		this.customAdapter = new EmotiAdapter(view.getContext(), customEmotis);

		final GridView gridView = (GridView) this.view
				.findViewById(R.id.Emoti_GridView);

		gridView.setAdapter(customAdapter);

		customAdapter.setListener(new EmotiClickListener() {

			@Override
			public void onEmotiSelected(String emoti) {
				
				// The popup's listener is read when the tap happens, so a listener set after
				// construction still gets taps. With none set, taps are ignored.
				if (popup.listener != null)
					popup.listener.onEmotiSelected(emoti);

			}

		});

		if (customAdapter != null)
			customAdapter.notifyDataSetChanged();
	}
	
	

}
