/*
 * Checks that RecentEmotiStore and AltRecentEmotiStore each keep a newest-first list with no
 * duplicates, and that after save and a dropped cached instance, getInstance returns the same
 * order. Each store is compared directly with a List.of value, which can only be equal if the
 * store is itself a List.
 */
package picedit.emoticon;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentEmotiStoreTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recentMovesToFrontOnceAndComesBackInOrder() {
        ReflectionHelpers.setStaticField(RecentEmotiStore.class, "instance", null);
        RecentEmotiStore recent = RecentEmotiStore.getInstance(app);
        // Inputs :), the wave, :( and :) give :), :(, wave, because the repeated :) moves back to
        // the front once.
        for (String e : new String[]{":)", "(~\u203e\u25bf\u203e)~", ":(", ":)"}) recent.moveToFront(e);
        recent.save();
        ReflectionHelpers.setStaticField(RecentEmotiStore.class, "instance", null);
        assertEquals(List.of(":)", ":(", "(~\u203e\u25bf\u203e)~"), RecentEmotiStore.getInstance(app));
    }

    @Test
    public void customMovesToFrontOnceAndComesBackInOrder() {
        ReflectionHelpers.setStaticField(AltRecentEmotiStore.class, "instance", null);
        AltRecentEmotiStore custom = AltRecentEmotiStore.getInstance(app);
        // Inputs ^_^, ~_~, ^_^, o_O: the repeated ^_^ moves ahead of ~_~ and then o_O goes in
        // front, giving o_O, ^_^, ~_~.
        for (String e : new String[]{"^_^", "~_~", "^_^", "o_O"}) custom.moveToFront(e);
        custom.save();
        ReflectionHelpers.setStaticField(AltRecentEmotiStore.class, "instance", null);
        assertEquals(List.of("o_O", "^_^", "~_~"), AltRecentEmotiStore.getInstance(app));
    }
}
