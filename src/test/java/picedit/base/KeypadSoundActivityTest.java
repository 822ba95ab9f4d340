/*
 * Drives the sound picker. The grid's adapter arrives asynchronously, so the test polls the main
 * looper until it is set and then reads each row's label. It plays one raw sound through the
 * adapter's MediaPlayer and selects it, then checks the stored position and resource id and which
 * row shows the checked box.
 */
package picedit.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import picedit.traslatekeyboard.kannadakeyboard.R;

@RunWith(RobolectricTestRunner.class)
public class KeypadSoundActivityTest {

    @Test
    public void listsDefaultAndEachRawSoundPlaysAndStoresTheChosenOne() throws Exception {
        // Robolectric's MediaPlayer shadow needs media info for every data source. Here each
        // source reports a 100 ms duration and no preparation delay, so playback can reach
        // STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        KeypadSoundActivity activity = Robolectric.buildActivity(KeypadSoundActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gvsounds);
        // Up to 100 rounds of 50 ms (about five seconds), running posted main-thread tasks until
        // the adapter is set.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SoundListAdapter adapter = (SoundListAdapter) grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.txttext)).getText().toString());
        }
        // The order of the raw entries is not assumed, so the names are compared sorted. Only
        // Default is pinned to position 0.
        assertEquals(List.of("Default", "click_soft", "click_typewriter", "click_wood"), names.stream().sorted().toList());
        assertEquals("Default", names.get(0));

        int wood = names.indexOf("click_wood");
        View row = adapter.getView(wood, null, grid);
        row.findViewById(R.id.ivplay).performClick();
        assertEquals(R.raw.click_wood, shadowOf(adapter.player).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(adapter.player).getState());

        row.findViewById(R.id.ivsel).performClick();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", 0);
        // selpos holds the grid position and soundRes the raw resource id, so both must match the
        // click_wood row.
        assertEquals(wood, prefs.getInt("selpos", -1));
        assertEquals(R.raw.click_wood, prefs.getInt("soundRes", -1));
        // Views are built again after the click, so their backgrounds reflect the adapter's
        // current choice. The chosen row gets cb_checked and Default at position 0 gets
        // cb_unchecked.
        assertEquals(R.drawable.cb_checked, shadowOf(adapter.getView(wood, null, grid).findViewById(R.id.ivsel).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.cb_unchecked, shadowOf(adapter.getView(0, null, grid).findViewById(R.id.ivsel).getBackground()).getCreatedFromResId());
    }
}
