/*
 * Turns the theme list from Settings2 into rows, each with the theme's asset icon and a radio
 * button. The checked row is tracked in selectedIndex, which starts from the saved theme. A radio
 * click stores the new index, tells Settings2 to select that theme, asks KeypadThemeActivity to
 * refresh the keyboard and rebinds every row, so only one radio stays checked. Thumbnail size
 * comes from a shared preference file and is seeded on first use.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import picedit.base.KeypadThemeActivity;

public class ThemeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Settings2 settings;
    /**
     * indexOf gives -1 when the saved theme is not in the list, which leaves every radio
     * unchecked.
     */
    private int selectedIndex = -1; // no selection at first
    private SharedPreferences themePrefs;
    private SharedPreferences.Editor prefsEditor;

    public ThemeAdapter(Context c) {
        this.context = c;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.settings = Settings2.getInstance(context);
        selectedIndex = settings.themes.indexOf(settings.getThemeSelected());
        themePrefs = c.getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE);
        prefsEditor = themePrefs.edit();
    }

    @Override
    public int getCount() {
        return settings.themes.size();
    }

    @Override
    public Object getItem(int pos) {
        return settings.themes.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ThemeViewHolder holder;
        View view;
        // Recycled rows reuse the holder kept in the tag and skip the findViewById lookups.
        if (convertView == null) {
            holder = new ThemeViewHolder();
            view = this.inflater.inflate(R.layout.theme_element, null);
            holder.preview = (ImageView) view.findViewById(R.id.imageView);
            holder.radio = (RadioButton) view.findViewById(R.id.radiobtn);
            holder.frame = (FrameLayout) view.findViewById(R.id.flfrm);

            view.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
            view = convertView;
        }
        int thmw = themePrefs.getInt("thmw", 0);
        int thmh = themePrefs.getInt("thmh", 0);
        // A width of 0 means nothing is stored yet. Both sizes are then set to 270 x 190 and
        // committed, so later rows read them. Only the width is tested.
        if (thmw == 0) {
            thmw = 270;
            thmh = 190;
            prefsEditor.putInt("thmw", thmw);
            prefsEditor.putInt("thmh", thmh);
            prefsEditor.commit();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thmw, thmh);
        holder.frame.setLayoutParams(params);
        try {
            // The icon is read from assets/themes/<theme name>/icon.png. If starting the load
            // fails, the error is printed and the row is still returned with whatever image its
            // view held.
            String path = "file:///android_asset/themes/" + settings.themes.get(pos) + "/icon.png";
            com.koushikdutta.ion.Ion.with(context).load(path).intoImageView(holder.preview);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is set on every bind because a recycled row would otherwise keep the
        // listener, and the captured pos, of the row it showed before.
        holder.radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = pos;
                settings.selectThemeAt(pos);
                KeypadThemeActivity.refreshKeyboard();
                notifyDataSetChanged();
            }
        });

        // Both states are set explicitly because a recycled radio keeps its previous checked
        // state.
        if (selectedIndex != pos) {
            holder.radio.setChecked(false);
        } else {
            holder.radio.setChecked(true);
        }
        return view;
    }

    class ThemeViewHolder{
        ImageView preview;
        RadioButton radio;
        FrameLayout frame;
    }
}
