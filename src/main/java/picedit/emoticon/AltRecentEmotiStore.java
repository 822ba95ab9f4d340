/*
 * Keeps one process-wide list of recent emoticons, saved as newline-separated text in a private
 * preferences file. getInstance builds the instance and loads the saved entries, moveToFront
 * reorders the list in memory, and save writes the whole list back.
 */
package picedit.emoticon;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class AltRecentEmotiStore extends ArrayList<String>{

	private static AltRecentEmotiStore instance;
	private static final Object lock = new Object();

	private Context context;
	private AltRecentEmotiStore(Context context) {
		this.context = context.getApplicationContext();
		loadFromPrefs();
	}

	private SharedPreferences getPrefs() {
		return context.getSharedPreferences("emoticon1", Context.MODE_PRIVATE);
	}


	/**
	 * Only the first call's context is used, through its application context, so later callers
	 * share the same list whatever context they pass.
	 */
	public static AltRecentEmotiStore getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AltRecentEmotiStore(context);
				}
			}
		}
		return instance;
	}

	private void loadFromPrefs() {
		String serialized = getPrefs().getString("recent_emotis1", "");
		// The tokenizer skips empty pieces, so a missing or empty saved value gives an empty list.
		StringTokenizer st = new StringTokenizer(serialized,"\n");
		while (st.hasMoreTokens()){
			try {
				appendEmoti(new String(st.nextToken()));
			}
			catch (NumberFormatException e){}
		}
	}

	public void save(){
		getPrefs().edit().putString("recent_emotis1", TextUtils.join("\n", this)).commit();
	}

	public void insertAt(int index, String item){
		super.add(index, item);
	}
	/**
	 * The first match is removed before the insert, so for [a, b, c] moving c gives [c, a, b].
	 */
	public void moveToFront(String item){
		if (contains(item))
			remove(item);
		insertAt(0, item);
	}

	@Override
	public void add(int index, String item){
		insertAt(index, item);
	}

	@Override
	public boolean add(String item){
		return appendEmoti(item);
	}

	public boolean appendEmoti(String item){
		return super.add(item);
	}
	
	@Override
	public boolean remove(Object item){
		return super.remove(item);
	}

}
