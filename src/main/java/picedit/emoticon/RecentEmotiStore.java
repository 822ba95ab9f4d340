/*
 * Keeps one process-wide list of recent emoticons in the private preferences file "emoticon",
 * together with a stored page count. Entries load once, when the single instance is built, and are
 * written back only when save is called.
 */
package picedit.emoticon;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RecentEmotiStore extends ArrayList<String>{

	private static RecentEmotiStore instance;
	private static final Object lock = new Object();

	private Context context;
	private RecentEmotiStore(Context context) {
		this.context = context.getApplicationContext();
		load();
	}


	public static RecentEmotiStore getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new RecentEmotiStore(context);
				}
			}
		}
		return instance;
	}


	private SharedPreferences getPrefs() {
		return context.getSharedPreferences("emoticon", Context.MODE_PRIVATE);
	}

	private void load() {
		String serialized = getPrefs().getString("recent_emotis", "");
		// Empty tokens are skipped, so an unsaved or empty value leaves the list empty.
		StringTokenizer st = new StringTokenizer(serialized,"\n");
		while (st.hasMoreTokens()){
			try {
				appendItem(new String(st.nextToken()));
			}
			catch (NumberFormatException e){

			}
		}
	}

	public int getRecentPages(){
		// Returns 0 when no count has been stored.
		return getPrefs().getInt("recent_pages", 0);
	}
	public void setRecentPages(int value){
		getPrefs().edit().putInt("recent_pages", value).commit();
	}
	public void insertAt(int index, String item){
		super.add(index, item);
	}
	/**
	 * Removing the first match before inserting keeps an item from appearing twice through this
	 * path, so [a, b, c] with b becomes [b, a, c].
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
		return appendItem(item);
	}
	public void save(){
		StringBuilder sb = new StringBuilder();
		int _count = this.size();
		// A newline goes only between entries, so [a, b] is stored as "a\nb" and an empty list as
		// an empty string.
		for ( int i = 0 ; i < _count ; i++ ){
			sb.append(get(i));
			if ( i < _count-1) sb.append('\n');
		}
		getPrefs().edit().putString("recent_emotis", sb.toString()).commit();
	}
	public boolean appendItem(String item){
		return super.add(item);
	}
	@Override
	public boolean remove(Object item){
		return super.remove(item);
	}

}
