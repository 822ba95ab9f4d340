/*
 * Keeps one shared list of recently used emoji-art strings and a page number, both stored in
 * shared preferences. getInstance creates the instance once, with double-checked locking, and the
 * constructor loads the stored entries in order. pushRecent moves a string to the front. Changes
 * are stored only when save is called, which joins the whole list with '~'.
 */
package picedit.emojiart;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

@SuppressWarnings("unchecked")
public class RecentEmojiArts extends ArrayList 
{
	private static final Object lock = new Object();
	private static RecentEmojiArts instance = null;
	private Context context;
	
	private RecentEmojiArts(Context c)
	{
		// Holds the application context rather than the caller's context, because the instance
		// lives as long as the process.
		this.context = c.getApplicationContext();
		load();
	}
	
	public static RecentEmojiArts getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null) instance = new RecentEmojiArts(context);
			}
		}
		return instance;
	}
	
	private SharedPreferences getPrefs()
	{
		return context.getSharedPreferences("emojarts", Context.MODE_PRIVATE);
	}
	
	@SuppressWarnings("deprecation")
	private void load()
	{
	    String recent = getPrefs().getString("recent_emojiart", "");
		// StringTokenizer skips empty tokens, so consecutive '~' separators produce no empty
		// entries.
		StringTokenizer tokenizer = new StringTokenizer(recent, "~");
		while (tokenizer.hasMoreTokens())
		{
			try 
			{
				String s = new String(tokenizer.nextToken());
				appendItem(s);
			}
			catch (NumberFormatException e)
			{
				
			}
		}
	}
	
	
	
	public int getPage()
	{
		return getPrefs().getInt("recent_pageart", 0);
	}
	
	public void setPage(int i)
	{
		getPrefs().edit().putInt("recent_pageart", i).commit();
	}
	

	@Override
	public void add(int location, Object object) 
	{
		// Any argument that is not a String fails here with ClassCastException.
		insert(location, (String) object);
	}
	
	public void insert(int location, String object) 
	{
		super.add(location, object);
	}


	@Override
	public boolean add(Object object) 
	{
		return appendItem((String) object);
	}
	
	/**
	 * For [a,b,c], pushRecent("c") gives [c,a,b], and pushRecent("d") gives [d,a,b,c]; the list
	 * has no size limit.
	 */
	public void pushRecent(String code) {
		if (this.contains(code)) {
			super.remove(code);
		}
		// move the item to the front of the recents list
		insert(0, code);
	}
	
	
	public void save()
	{
		StringBuilder builder = new StringBuilder();
		int n = this.size();
		for (int i = 0; i < n; i++)
		{
			builder.append((String)this.get(i));
			// A separator goes only between entries, so [a,b] is stored as "a~b".
			if (i < (n - 1))
			{
				builder.append('~');
			}
		}
		getPrefs().edit().putString("recent_emojiart", builder.toString()).commit();
	}
	
	
	public boolean appendItem(String object)
	{
		return super.add(object);
	}
	
	@Override
	public boolean remove(Object emoji)
	{
		return super.remove(emoji);
	}
}
