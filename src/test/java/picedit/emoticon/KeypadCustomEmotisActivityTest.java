/*
 * Exercises the custom emoticon screen through its views. Text typed into txttext and added with
 * btn_add appears in the grid, newest first. restart drops the cached AltRecentEmotiStore and
 * builds a new activity, so the list must come back from storage. Clicking ivdel toggles a mode in
 * which tapping a cell removes it.
 */
package picedit.emoticon;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import picedit.traslatekeyboard.kannadakeyboard.R;

@RunWith(RobolectricTestRunner.class)
public class KeypadCustomEmotisActivityTest {
    KeypadCustomEmotisActivity activity;

    /**
     * Clearing the singleton makes the store read its data again, as after a process restart.
     */
    void restart() {
        ReflectionHelpers.setStaticField(AltRecentEmotiStore.class, "instance", null);
        activity = Robolectric.buildActivity(KeypadCustomEmotisActivity.class).setup().get();
    }

    List<Object> shown() {
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.gvemoti)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i));
        return items;
    }

    void add(String text) {
        ((EditText) activity.findViewById(R.id.txttext)).setText(text);
        activity.findViewById(R.id.btn_add).performClick();
    }

    void tap(int position) {
        GridView grid = activity.findViewById(R.id.gvemoti);
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    @Test
    public void addsFirstKeepsAcrossRestartsAndDeletesInDeleteMode() {
        restart();
        add("^_^");
        add("o_O");
        // After a repeated ^_^ and an empty entry the grid still holds only two items: o_O, then
        // ^_^.
        add("^_^");
        add("");
        assertEquals(List.of("o_O", "^_^"), shown());
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.txttext)).getText().toString());

        restart();
        assertEquals(List.of("o_O", "^_^"), shown());
        // Outside delete mode, a tap keeps the item.
        tap(0);
        assertEquals(2, shown().size());
        activity.findViewById(R.id.ivdel).performClick();
        tap(0);
        assertEquals(List.of("^_^"), shown());
        // A second click on ivdel leaves delete mode, so this tap removes nothing.
        activity.findViewById(R.id.ivdel).performClick();
        tap(0);
        assertEquals(List.of("^_^"), shown());

        restart();
        assertEquals(List.of("^_^"), shown());
    }
}
