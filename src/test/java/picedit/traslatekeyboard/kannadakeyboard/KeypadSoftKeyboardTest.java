/*
 * Runs KeypadSoftKeyboard as a service under Robolectric, attaches it to an EditText's input
 * connection, feeds it key codes or touches, then checks the editor's text and private keyboard
 * fields read by reflection. Before each test the Settings2 and ThemeDatabase singletons are
 * cleared. A local HTTP server from stubs/store is also started, and the keyboard asks it for
 * Kannada candidates; waitForCandidates polls until they arrive. Panel tests first create pack
 * files, reset static caches and recents singletons, then check GIF and sticker taps through the
 * ACTION_SEND intent recorded on the application. start must run before type, touch or any panel
 * tap, since those use the keyboard, input and editor fields it sets.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ToggleButton;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import picedit.dynamic_stickers.RecentStickers;
import picedit.emojiart.EmojiArtResources;
import picedit.emojiart.RecentEmojiArts;
import picedit.emoticon.AltRecentEmotiStore;
import picedit.emoticon.KaomojiData;
import picedit.emoticon.RecentEmotiStore;
import picedit.gif.RecentGifs;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KeypadSoftKeyboardTest {
    static HttpServer server;
    KeypadSoftKeyboard keyboard;
    View input;
    EditText editor;

    @Before
    public void freshApp() throws Exception {
        // Nulling the singletons makes each test read settings and themes again from preferences
        // instead of reusing the previous test's instance.
        ReflectionHelpers.setStaticField(Settings2.class, "instance", null);
        ReflectionHelpers.setStaticField(ThemeDatabase.class, "instance", null);
        // Serves the files under stubs/store on StandInServer.PORT; candidate requests for
        // non-password fields go to it.
        server = StandInServer.start(StandInServer.PORT, new File("stubs/store"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // Starts the service as Android does, on an editor of the given type and action.
    void start(int inputType, int imeOptions) {
        // The service is only created, not bound, so the input view is built and set by hand as
        // the framework would do it.
        keyboard = Robolectric.buildService(KeypadSoftKeyboard.class).create().get();
        input = keyboard.onCreateInputView();
        keyboard.setInputView(input);
        // Gives the IME window a binder token, which the window needs before showWindow can show
        // it.
        ReflectionHelpers.callInstanceMethod(keyboard.getWindow(), "setToken", ClassParameter.from(android.os.IBinder.class, new android.os.Binder()));
        startInput(inputType, imeOptions);
    }

    // Moves the running keyboard to a new editor.
    void startInput(int inputType, int imeOptions) {
        // A new EditText on every call means text() reflects only what was typed since the latest
        // start or startInput.
        editor = new EditText(RuntimeEnvironment.getApplication());
        editor.setInputType(inputType);
        editor.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        // The editor reports the same package that chatAppTakes installs, so shares from the
        // panels are aimed at that app.
        info.packageName = "com.example.chat";
        InputConnection ic = editor.onCreateInputConnection(info);
        // doStartInput is reached by reflection with restarting false, as for a fresh editor; it
        // has to come before onStartInputView so the keyboard holds the connection when it picks
        // its layout.
        ReflectionHelpers.callInstanceMethod(keyboard, "doStartInput", ClassParameter.from(InputConnection.class, ic),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
        keyboard.showWindow(true);
        keyboard.onStartInputView(info, false);
    }

    void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Each character's own value is used as the key code, so a space sends 32; no
            // key-codes array is passed.
            keyboard.onKey(c, null);
        }
    }

    void waitForCandidates() throws InterruptedException {
        // Up to 100 rounds of 50 ms (about 5 seconds), stopping once there are at least two
        // suggestions, because the tests pick index 1.
        for (int i = 0; i < 100 && ((List<?>) ReflectionHelpers.getField(keyboard, "suggestions")).size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    String text() {
        return editor.getText().toString();
    }

    Keyboard shownKeyboard() {
        return ((KeypadLatinKeyboardView) input.findViewById(R.id.keyboard)).getKeyboard();
    }

    static Keyboard.Key key(Keyboard layout, int code) {
        for (Keyboard.Key key : layout.getKeys()) {
            // Only the first code of each key is compared; a code with no key returns null, and
            // callers then fail on a null key.
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    // Touches a key of the keys on screen with a finger, its preview shown before it is let go.
    void touch(int code) {
        View view = input.findViewById(R.id.keyboard);
        // Laying out first gives the keys real positions inside the view, so the touch below lands
        // on the intended key.
        layoutInput();
        Keyboard.Key key = key(shownKeyboard(), code);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Touches the key's centre, for example x + width/2; idling 100 ms after the down
            // event lets the preview appear before the up event.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, key.x + key.width / 2f, key.y + key.height / 2f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void typingAWordAndSpaceCommitsIt() {
        // The password variation turns suggestions off, so letters and the space go straight into
        // the editor.
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        type("hello ");
        assertEquals("hello ", text());
    }

    @Test
    public void aKannadaWordReachesTheStandInAndItsCandidateIsCommitted() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("namaskara");
        waitForCandidates();
        // Index 1 is the first Kannada candidate; with insert-space at its default, the pick also
        // commits a trailing space.
        keyboard.pickSuggestion(1);
        assertEquals("ನಮಸ್ಕರ ", text());
    }

    @Test
    public void offlineNoRequestIsMadeAndTheStripSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the keyboard treat itself as offline, so no request is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("amma");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The strip stays visible but flags that there is no connection, and the space then
        // commits the Latin letters unchanged.
        CandidateView strip = (CandidateView) ReflectionHelpers.getField(keyboard, "candidateView");
        assertFalse((Boolean) ReflectionHelpers.getField(strip, "internetConnected"));
        assertEquals(View.VISIBLE, strip.getVisibility());
        type(" ");
        assertEquals("amma ", text());
    }

    @Test
    public void aReplyForAWordNoLongerTypedIsDropped() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("ka");
        // Two deletes remove "ka" before the reply arrives; the 500 ms wait lets the reply come
        // back and be discarded, which leaves the suggestions empty and the editor blank.
        keyboard.onKey(-5, null);
        keyboard.onKey(-5, null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((List<?>) ReflectionHelpers.getField(keyboard, "suggestions")).isEmpty());
        assertEquals("", text());
    }

    @Test
    public void settingsChangeWhatTheKeysDo() throws Exception {
        Settings2 settings = Settings2.getInstance(RuntimeEnvironment.getApplication());
        // Insert-space off means a picked candidate gets no trailing space; auto-replace on makes
        // space commit the top candidate; revert-word on lets a delete right after a pick restore
        // the typed Latin.
        settings.setInsertSpace(false);
        settings.setAutoReplace(true);
        settings.setRevertWord(true);
        settings.setVibrate(true);
        settings.setSoundKey(true);
        // The sound resource is written straight into the SETTINGS preferences, where the
        // key-click code reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", 0).edit().putInt("soundRes", R.raw.click_wood).commit();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer reports a 100 ms clip, so the shadow can prepare and start it, and the
        // create listener keeps each player's shadow for the state check below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        start(InputType.TYPE_CLASS_TEXT, 0);

        type("namaskara");
        assertTrue(shadowOf((Vibrator) keyboard.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        waitForCandidates();
        keyboard.pickSuggestion(1);
        assertEquals("ನಮಸ್ಕರ", text());
        // A delete right after the pick reverts to the typed Latin word instead of removing one
        // character.
        keyboard.onKey(-5, null);
        assertEquals("namaskara", text());

        type(" amma");
        waitForCandidates();
        // With auto-replace on, space commits the top candidate for "amma" followed by a space.
        type(" ");
        assertEquals("namaskara ಅಂಮ ", text());
        type(" "); // a key after the candidate ends its revert
        // After that extra space, the delete removes only the space and does not revert the
        // candidate.
        keyboard.onKey(-5, null);
        assertEquals("namaskara ಅಂಮ ", text());

        type("bengalur");
        // The candidates fetched here belong to "bengalur", so once "u" is added they no longer
        // match, and space commits the Latin letters.
        waitForCandidates();
        type("u "); // candidates of "bengalur" are not the word's
        assertEquals("namaskara ಅಂಮ bengaluru ", text());
    }

    @Test
    public void theEnterKeyFollowsTheEditorsAction() {
        // IME_ACTION_SEND gives the enter key (code 10) the label "Send".
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        int[] action = {-1};
        editor.setOnEditorActionListener((v, actionId, event) -> {
            action[0] = actionId;
            return true;
        });
        assertEquals("Send", key(shownKeyboard(), 10).label.toString());
        // Switching to symbols (-2) and pressing shift (-1) both keep the action label on the
        // enter key.
        keyboard.onKey(-2, null);
        assertEquals("Send", key(shownKeyboard(), 10).label.toString());
        keyboard.onKey(-1, null);
        assertEquals("Send", key(shownKeyboard(), 10).label.toString());
        // Enter runs the editor's send action instead of typing a newline.
        keyboard.onKey(10, null);
        assertEquals(EditorInfo.IME_ACTION_SEND, action[0]);

        // A search action leaves the enter key without a text label, and so does a multi-line
        // field with no action; the multi-line field shows an icon instead.
        startInput(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        assertEquals(null, key(shownKeyboard(), 10).label);
        startInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_NONE);
        assertEquals(null, key(shownKeyboard(), 10).label);
        assertTrue(key(shownKeyboard(), 10).icon != null);
        type("a");
        // Through a real touch, enter in the multi-line field inserts a newline after "a".
        touch(10);
        assertEquals("a\n", text());
    }

    @Test
    public void theKeyboardIsDrawnInTheSelectedThemeAndFollowsAChange() {
        Settings2 settings = Settings2.getInstance(RuntimeEnvironment.getApplication());
        settings.setThemeSelected("shadow");
        start(InputType.TYPE_CLASS_TEXT, 0);
        // Pixel (1,1) shows the keyboard background in the colour expected for the "shadow" theme.
        assertEquals(Color.parseColor("#263238"), pixel());

        settings.setThemeSelected("acid");
        // A theme change takes effect on the next onStartInputView, which builds a new inputView,
        // so the test reads that field again before drawing.
        keyboard.onStartInputView(new EditorInfo(), false);
        input = ReflectionHelpers.getField(keyboard, "inputView");
        assertEquals(Color.parseColor("#43a047"), pixel());
    }

    int pixel() {
        View view = input.findViewById(R.id.keyboard);
        // An exact 480 by 400 measure and layout give the view a size, without which draw would
        // paint nothing into the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
        Bitmap bitmap = Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(1, 1);
    }

    @Test
    public void shiftSymbolsAndDeleteOfComposingText() {
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        keyboard.onKey(-1, null);
        type("ab");
        // Both "a" and "b" came out in capitals after one shift, and this second shift applies to
        // "c", which the delete then removes, leaving "AB".
        keyboard.onKey(-1, null);
        type("c");
        keyboard.onKey(-5, null);
        assertEquals("AB", text());
        keyboard.onKey(-2, null);
        Keyboard symbols = shownKeyboard();
        // Shift on the symbols layout moves to a different layout object, the shifted symbols.
        keyboard.onKey(-1, null);
        Keyboard shifted = shownKeyboard();
        assertTrue(symbols != shifted);
        keyboard.onKey(-2, null);
        keyboard.onKey(-2, null);
        // Two more mode changes return to the very same symbols object, so layouts are reused and
        // not rebuilt.
        assertTrue(shownKeyboard() == symbols);
        type("1");
        assertEquals("AB1", text());
    }

    @Test
    public void suggestionsAreOffForPasswordFieldsAndInEnglish() {
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        // allowSuggestions is static, so it shows the state set by the latest start: off for a
        // password field, on for plain text.
        assertFalse(KeypadSoftKeyboard.allowSuggestions);
        start(InputType.TYPE_CLASS_TEXT, 0);
        assertTrue(KeypadSoftKeyboard.allowSuggestions);
        KeyboardLayout[] layouts = {ReflectionHelpers.getField(keyboard, "qwertyKeyboard"),
                ReflectionHelpers.getField(keyboard, "symbolsKeyboard"), ReflectionHelpers.getField(keyboard, "symbolsShiftKeyboard")};
        for (KeyboardLayout layout : layouts) {
            // Key -101 exists in the qwerty, symbols and shifted-symbols layouts, and its icon is
            // set in each one while suggestions are on.
            assertTrue(key(layout, -101).icon != null);
        }
        // Pressing -101 turns suggestions off and clears that key's icon in all three layouts at
        // once.
        keyboard.onKey(-101, null);
        assertFalse(KeypadSoftKeyboard.allowSuggestions);
        for (KeyboardLayout layout : layouts) {
            assertEquals(null, key(layout, -101).icon);
        }
        keyboard.onKey(-2, null);
        // Pressed again from the symbols layout, it restores the icon in every layout, not just
        // the one on screen.
        keyboard.onKey(-101, null);
        for (KeyboardLayout layout : layouts) {
            assertTrue(key(layout, -101).icon != null);
        }
    }

    // ---- the panels ----

    static final String CHAT = "com.example.chat";

    // One sticker pack and one GIF pack unzipped where the keyboard looks for them; fresh recents.
    void installPacks() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // The keyboard looks for packs under these static paths, so they are pointed at this
        // test's files directory.
        StickerManager.stickerDir = files + "/.Stickers";
        StickerManager.gifDir = files + "/.ImageGif";
        for (String image : new String[]{"/.Stickers/CherrySprey/1.png", "/.ImageGif/Kitty/1.gif"}) {
            new File(files + image).getParentFile().mkdirs();
            // Each pack holds one empty image file; the name and folder are what the panels list.
            new FileOutputStream(files + image).close();
        }
        // Nulling the maps makes the keyboard scan the new folders again.
        StickerManager.stickerMap = null;
        StickerManager.emojiArtMap = null;
        // FileProvider keeps a static cache of path strategies, which is reset so content URIs are
        // built for this test's files directory.
        ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        // Each recents store is a singleton, and nulling them makes every store load its saved
        // list again.
        for (Class<?> recents : new Class<?>[]{RecentEmotiStore.class, AltRecentEmotiStore.class, RecentEmojiArts.class, RecentGifs.class, RecentStickers.class}) {
            ReflectionHelpers.setStaticField(recents, "instance", null);
        }
    }

    // Opens a panel from the menu row and taps its first item that is the given one.
    void tapInPanel(int menuButton, Object item) {
        input.findViewById(menuButton).performClick();
        layoutInput();
        // Picks the first grid whose item at position 0 equals the item and clicks its first child
        // view; the layout beforehand is what creates those child views.
        findGrid(input, item).getChildAt(0).performClick();
    }

    void layoutInput() {
        input.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        input.layout(0, 0, 480, 900);
        shadowOf(Looper.getMainLooper()).idle();
    }

    GridView findGrid(View view, Object item) {
        // Searches depth first and compares only the item at position 0, so a grid whose first
        // entry is something else is passed over.
        if (view instanceof GridView && ((GridView) view).getCount() > 0 && item.equals(((GridView) view).getItemAtPosition(0))) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = findGrid(((ViewGroup) view).getChildAt(i), item);
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    Intent startedIntent() {
        // Activities started by the service are read from the application's shadow, not from an
        // activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Installs the chat package with a Share activity that accepts ACTION_SEND of the given MIME
     * type, so the keyboard finds a target in the app being typed in.
     */
    void chatAppTakes(String type) throws Exception {
        PackageInfo chat = new PackageInfo();
        chat.packageName = CHAT;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chat);
        ComponentName share = new ComponentName(CHAT, CHAT + ".Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    // Goes back to the keys, and reads the recents again as a new keyboard would.
    void leavePanelAndReload(Class<?> recents) {
        // menu_keys closes the panel; nulling the singleton then forces the next getInstance to
        // read storage, which proves the recents were saved.
        input.findViewById(R.id.menu_keys).performClick();
        ReflectionHelpers.setStaticField(recents, "instance", null);
    }

    @Test
    public void anEmoticonTapIsTypedAfterTheWordAndGoesToTheFrontOfRecents() throws Exception {
        installPacks();
        // Seeding the alternate recents makes the custom tab show this entry.
        AltRecentEmotiStore.getInstance(RuntimeEnvironment.getApplication()).add("(o_o)/");
        start(InputType.TYPE_CLASS_TEXT, 0);
        // With suggestions off, "hi" is committed as typed, so the emoticon lands right after it.
        keyboard.onKey(-101, null);
        type("hi");
        tapInPanel(R.id.menu_emoticons, KaomojiData.kaomojis[0]);

        String typed = "hi" + KaomojiData.kaomojis[0];
        assertEquals(typed, text());
        input.findViewById(R.id.emojis_tab_8_custom).performClick();
        layoutInput();
        assertTrue(findGrid(input, "(o_o)/") != null);
        // The panel's backspace removes one character from the end of the text.
        input.findViewById(R.id.emotis_backspace).performClick();
        assertEquals(typed.substring(0, typed.length() - 1), text());
        leavePanelAndReload(RecentEmotiStore.class);
        assertEquals(KaomojiData.kaomojis[0], RecentEmotiStore.getInstance(keyboard).get(0));
    }

    @Test
    public void anEmojiArtTapIsTypedAndAddedToRecents() throws Exception {
        installPacks();
        start(InputType.TYPE_CLASS_TEXT, 0);
        tapInPanel(R.id.menu_emojiart, EmojiArtResources.christmas[0]);
        assertEquals(EmojiArtResources.christmas[0], text());
        leavePanelAndReload(RecentEmojiArts.class);
        assertEquals(EmojiArtResources.christmas[0], RecentEmojiArts.getInstance(keyboard).get(0));
        for (String[] arts : StickerManager.emojiArtMap.values()) {
            for (String art : arts) {
                // Art text must not contain "~", which the assertion message names as the recents
                // separator.
                assertFalse("the recents' separator in " + art, art.contains("~"));
            }
        }
    }

    @Test
    public void aGifTapSendsTheGifToTheAppBeingTypedIn() throws Exception {
        installPacks();
        chatAppTakes("image/gif");
        start(InputType.TYPE_CLASS_TEXT, 0);
        String gif = "file://" + StickerManager.gifDir + "/Kitty/1.gif";
        tapInPanel(R.id.menu_gif, gif);
        Intent send = startedIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        assertEquals(CHAT, send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        leavePanelAndReload(RecentGifs.class);
        assertEquals(gif, RecentGifs.getInstance(keyboard).get(0));
    }

    @Test
    public void aStickerTapIsSentAndFillsTheStickerRecents() throws Exception {
        installPacks();
        chatAppTakes("image/png");
        String three = "file://" + StickerManager.stickerDir + "/Old/3.png";
        String two = "file://" + StickerManager.stickerDir + "/Old/2.png";
        // The store starts with three, then two, so the recents grid begins with three.
        RecentStickers.getInstance(RuntimeEnvironment.getApplication()).addAll(Arrays.asList(three, two));
        start(InputType.TYPE_CLASS_TEXT, 0);
        input.findViewById(R.id.menu_stickers).performClick();
        layoutInput();
        // The second child of the recents grid is "two", so that sticker is sent.
        findGrid(input, three).getChildAt(1).performClick();
        Uri sent = startedIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(sent.getPath().endsWith("/Old/2.png"));

        String sticker = "file://" + StickerManager.stickerDir + "/CherrySprey/1.png";
        findGrid(input, sticker).getChildAt(0).performClick();
        assertEquals("image/png", startedIntent().getType());
        leavePanelAndReload(RecentStickers.class);
        // Tapping "two" moved it ahead of "three", and the new sticker then went in front of both.
        assertEquals(Arrays.asList(sticker, two, three), new ArrayList<>(RecentStickers.getInstance(keyboard)));
    }

    @Test
    public void anAppThatTakesNoImagesGetsNothingAndAToast() throws Exception {
        installPacks();
        start(InputType.TYPE_CLASS_TEXT, 0);
        // No app accepts PNG here because chatAppTakes was not called, so nothing is sent and a
        // toast is shown instead.
        tapInPanel(R.id.menu_stickers, "file://" + StickerManager.stickerDir + "/CherrySprey/1.png");
        assertEquals(null, startedIntent());
        assertEquals("This app does not accept images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuRowOpensSettingsAndThemesAsNewTasks() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        input.findViewById(R.id.menu_settings).performClick();
        Intent settings = startedIntent();
        assertEquals(picedit.base.KeypadSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Starting an activity from the service needs FLAG_ACTIVITY_NEW_TASK, and the settings
        // screen is launched with it.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        input.findViewById(R.id.menu_themes).performClick();
        assertEquals(picedit.base.KeypadThemeActivity.class.getName(), startedIntent().getComponent().getClassName());
    }

    @Test
    public void aRecognisedPhraseIsTyped() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // Suggestions are off, so "hel" is already committed, and the recognised phrase is
        // inserted after a space.
        keyboard.onKey(-101, null);
        type("hel");
        input.findViewById(R.id.menu_voice).performClick();
        ((ToggleButton) input.findViewById(R.id.toggleButton)).setChecked(true);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("ನಮಸ್ಕಾರ")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("hel ನಮಸ್ಕಾರ", text());
        type(" ");
        assertEquals("hel ನಮಸ್ಕಾರ ", text());
    }
}
