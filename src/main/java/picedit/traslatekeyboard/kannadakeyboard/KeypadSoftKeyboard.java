package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import picedit.base.KeypadSettingsActivity;
import picedit.base.KeypadThemeActivity;
import picedit.dynamic_stickers.RecentStickers;
import picedit.dynamic_stickers.StickerController;
import picedit.emojiart.EmojiArtKeyboard;
import picedit.emojiart.RecentEmojiArts;
import picedit.emoticon.EmotiPanelController;
import picedit.emoticon.RecentEmotiStore;
import picedit.gif.GifKeyboard;

// The Kannada input method: Latin keys typed in Kannada mode are transliterated online into suggestions.
public class KeypadSoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener, SpeechResultListener {
    public static InputMethodService instance;
    public static boolean allowSuggestions = true;

    private Settings2 settings;
    private AsyncHttpClient client = new AsyncHttpClient();
    private View inputView;
    private FrameLayout keysArea;
    private View menuRow;
    private CandidateView candidateView;
    private KeypadLatinKeyboardView keyboardView;
    private KeyboardLayout qwertyKeyboard;
    private KeyboardLayout symbolsKeyboard;
    private KeyboardLayout symbolsShiftKeyboard;
    private String themeShown;

    private EmotiPanelController emotiPanel;
    private EmojiArtKeyboard emojiArtPanel;
    private GifKeyboard gifPanel;
    private StickerController stickerPanel;
    private SpeechToTextView voicePanel;
    // saves the recents of the panel on screen when another panel or the keys replace it
    private Runnable leavePanel;

    private final StringBuilder composing = new StringBuilder();
    private List<String> suggestions = new ArrayList<>();
    private boolean kannadaMode = true;
    private boolean capsOn;
    private boolean fieldAllowsSuggestions = true;
    // the Latin word and the candidate that replaced it, while a delete may still revert it
    private String revertTyped;
    private String revertCommitted;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        settings = Settings2.getInstance(this);
        if (StickerManager.stickerDir == null) {
            StickerManager.initPaths(getApplicationContext(), Environment.getExternalStorageState(), getSharedPreferences(StickerManager.themePrefsName, Context.MODE_PRIVATE));
        }
        if (StickerManager.stickerMap == null) {
            StickerManager.loadStickerMap();
            StickerManager.loadGifMap();
        }
        if (StickerManager.emojiArtMap == null) {
            StickerManager.loadEmojiArt(this);
        }
    }

    @Override
    public View onCreateInputView() {
        themeShown = settings.getThemeSelected();
        inputView = getLayoutInflater().inflate(R.layout.keyboard_input, null);
        keysArea = (FrameLayout) inputView.findViewById(R.id.keys_area);
        menuRow = inputView.findViewById(R.id.menu_row);
        candidateView = new CandidateView(this);
        candidateView.setService(this);
        ((ViewGroup) inputView.findViewById(R.id.top_strip)).addView(candidateView);
        qwertyKeyboard = new KeyboardLayout(this, R.xml.qwerty);
        symbolsKeyboard = new KeyboardLayout(this, R.xml.symbols);
        symbolsShiftKeyboard = new KeyboardLayout(this, R.xml.symbols_shift);
        keyboardView = (KeypadLatinKeyboardView) inputView.findViewById(R.id.keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setKeyboard(qwertyKeyboard);
        for (KeyboardLayout layout : new KeyboardLayout[]{qwertyKeyboard, symbolsKeyboard, symbolsShiftKeyboard}) {
            layout.setDefaultIcon(getResources().getDrawable(R.drawable.sym_keyboard_return));
        }

        emotiPanel = new EmotiPanelController(this, inputView);
        emotiPanel.bindListeners();
        emojiArtPanel = new EmojiArtKeyboard(this, inputView);
        emojiArtPanel.attachListeners();
        gifPanel = new GifKeyboard(this, inputView);
        gifPanel.attachListeners();
        stickerPanel = new StickerController(this, inputView);
        stickerPanel.bindListeners();
        voicePanel = new SpeechToTextView(this, null);
        voicePanel.setSpeechToTextListner(this);

        menuRow.findViewById(R.id.menu_settings).setOnClickListener(v -> openScreen(KeypadSettingsActivity.class));
        menuRow.findViewById(R.id.menu_themes).setOnClickListener(v -> openScreen(KeypadThemeActivity.class));
        menuRow.findViewById(R.id.menu_emoticons).setOnClickListener(v -> {
            emotiPanel.setUseCustom(true);
            showPanel(emotiPanel.getView(), () -> RecentEmotiStore.getInstance(this).save());
        });
        menuRow.findViewById(R.id.menu_emojiart).setOnClickListener(v -> {
            emojiArtPanel.setEnabled(true);
            showPanel(emojiArtPanel.getView(), () -> RecentEmojiArts.getInstance(this).save());
        });
        menuRow.findViewById(R.id.menu_gif).setOnClickListener(v -> {
            gifPanel.setEnabled(true);
            gifPanel.start();
            showPanel(gifPanel.getView(), gifPanel::stop);
        });
        menuRow.findViewById(R.id.menu_stickers).setOnClickListener(v -> {
            stickerPanel.setVisible(true);
            stickerPanel.addNewStickers();
            showPanel(stickerPanel.getView(), () -> RecentStickers.getInstance(this).save());
        });
        menuRow.findViewById(R.id.menu_voice).setOnClickListener(v -> showPanel(voicePanel, null));
        menuRow.findViewById(R.id.menu_keys).setOnClickListener(v -> showPanel(keyboardView, null));
        setMenuVisible(true);
        return inputView;
    }

    // Puts a panel (or the keys) below the top strip; a panel takes over from the word being typed.
    private void showPanel(View panel, Runnable onLeave) {
        if (leavePanel != null) {
            leavePanel.run();
        }
        leavePanel = onLeave;
        if (panel != keyboardView) {
            commitTyped(getCurrentInputConnection());
            revertCommitted = null;
        }
        View backspace = panel.findViewById(R.id.emotis_backspace);
        if (backspace == null) {
            backspace = panel.findViewById(R.id.emojiarts_backspace);
        }
        if (backspace != null) {
            backspace.setOnClickListener(v -> onKey(Keyboard.KEYCODE_DELETE, null));
        }
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        keysArea.removeAllViews();
        keysArea.addView(panel);
        setMenuVisible(true);
    }

    private void openScreen(Class<?> screen) {
        startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void setMenuVisible(Boolean visible) {
        menuRow.setVisibility(visible ? View.VISIBLE : View.GONE);
        candidateView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        composing.setLength(0);
        suggestions = new ArrayList<>();
        revertCommitted = null;
        capsOn = false;
        int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
        fieldAllowsSuggestions = !(variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_URI
                || (attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0);
        allowSuggestions = fieldAllowsSuggestions && kannadaMode;
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        if (!settings.getThemeSelected().equals(themeShown)) {
            setInputView(onCreateInputView());
        }
        InputConnection ic = getCurrentInputConnection();
        emotiPanel.setInputConnection(ic);
        emojiArtPanel.setInputConnection(ic);
        gifPanel.setInputConnection(ic);
        stickerPanel.setInputConnection(ic);
        int inputClass = attribute.inputType & InputType.TYPE_MASK_CLASS;
        boolean numeric = inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_PHONE
                || inputClass == InputType.TYPE_CLASS_DATETIME;
        setKeyboard(numeric ? symbolsKeyboard : qwertyKeyboard);
        showLanguageKey();
        InputMethodSubtype subtype = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getCurrentInputMethodSubtype();
        if (subtype != null && subtype.getIconResId() != 0) {
            keyboardView.setSubtypeOnSpaceKey(subtype);
        }
        showSuggestions(new ArrayList<>());
        showPanel(keyboardView, null);
    }

    private void setKeyboard(KeyboardLayout keyboard) {
        capsOn = false;
        keyboard.setShifted(false);
        keyboardView.setKeyboard(keyboard);
        keyboard.updateEnterKey(getResources(), getCurrentInputEditorInfo().imeOptions);
    }

    // Shows the current mode on the language key of all three layouts.
    private void showLanguageKey() {
        Keyboard shown = keyboardView.getKeyboard();
        for (KeyboardLayout layout : new KeyboardLayout[]{qwertyKeyboard, symbolsKeyboard, symbolsShiftKeyboard}) {
            keyboardView.setKeyboard(layout);
            if (kannadaMode) {
                keyboardView.setLanguageSwitchKeyIcon(getResources().getDrawable(R.drawable.kannada_subtype));
            } else {
                keyboardView.setManglishIcon(null);
            }
        }
        keyboardView.setKeyboard(shown);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        keyFeedback();
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        if (primaryCode != Keyboard.KEYCODE_DELETE) {
            revertCommitted = null;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                handleDelete(ic);
                return;
            case Keyboard.KEYCODE_SHIFT:
                handleShift();
                return;
            case Keyboard.KEYCODE_MODE_CHANGE:
                setKeyboard(keyboardView.getKeyboard() == qwertyKeyboard ? symbolsKeyboard : qwertyKeyboard);
                return;
            case Keyboard.KEYCODE_CANCEL:
                commitTyped(ic);
                requestHideSelf(0);
                return;
            case -100:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
                return;
            case -101:
                commitTyped(ic);
                kannadaMode = !kannadaMode;
                allowSuggestions = fieldAllowsSuggestions && kannadaMode;
                showLanguageKey();
                return;
            case 32:
                handleSpace(ic);
                return;
            case 10:
                commitTyped(ic);
                int action = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                if (action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED && (action & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                    ic.performEditorAction(action);
                } else {
                    ic.commitText("\n", 1);
                }
                return;
            default:
                char c = (char) primaryCode;
                if (capsOn) {
                    c = Character.toUpperCase(c);
                }
                if (Character.isLetter(c)) {
                    composing.append(c);
                    ic.setComposingText(composing, 1);
                    requestSuggestions();
                } else {
                    commitTyped(ic);
                    ic.commitText(String.valueOf(c), 1);
                }
        }
    }

    private void handleShift() {
        if (keyboardView.getKeyboard() == qwertyKeyboard) {
            capsOn = !capsOn;
            qwertyKeyboard.setShifted(capsOn);
            keyboardView.invalidateAllKeys();
        } else {
            setKeyboard(keyboardView.getKeyboard() == symbolsKeyboard ? symbolsShiftKeyboard : symbolsKeyboard);
        }
    }

    private void handleDelete(InputConnection ic) {
        if (composing.length() > 0) {
            composing.setLength(composing.length() - 1);
            ic.setComposingText(composing, 1);
            if (composing.length() == 0) {
                showSuggestions(new ArrayList<>());
            } else {
                requestSuggestions();
            }
        } else if (revertCommitted != null && settings.isRevertWord()) {
            ic.deleteSurroundingText(revertCommitted.length(), 0);
            ic.commitText(revertTyped, 1);
            revertCommitted = null;
        } else {
            ic.deleteSurroundingText(1, 0);
        }
    }

    private void handleSpace(InputConnection ic) {
        // the first Kannada candidate follows the typed word and is the highlighted one
        if (composing.length() > 0 && allowSuggestions && settings.isAutoReplace() && suggestions.size() > 1
                && suggestions.get(0).equals(composing.toString())) {
            commitCandidate(ic, suggestions.get(1) + " ");
            return;
        }
        commitTyped(ic);
        ic.commitText(" ", 1);
    }

    private void commitTyped(InputConnection ic) {
        if (composing.length() > 0) {
            ic.commitText(composing, 1);
            composing.setLength(0);
            showSuggestions(new ArrayList<>());
        }
    }

    private void commitCandidate(InputConnection ic, String text) {
        ic.commitText(text, 1);
        revertTyped = composing.toString();
        revertCommitted = text;
        composing.setLength(0);
        showSuggestions(new ArrayList<>());
    }

    public void pickSuggestion(int index) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null && index >= 0 && index < suggestions.size()) {
            commitCandidate(ic, suggestions.get(index) + (settings.isInsertSpace() ? " " : ""));
        }
    }

    private void showSuggestions(List<String> words) {
        suggestions = words;
        candidateView.setIsLoading(false);
        candidateView.setCandidates(words, false, false);
        if (words.isEmpty()) {
            setMenuVisible(true);
        }
    }

    // Asks the transliteration service for the Kannada candidates of the word being typed.
    private void requestSuggestions() {
        if (!allowSuggestions) {
            return;
        }
        if (!NetworkChecker.getInstance(this).isNetworkConnected(this)) {
            candidateView.setInternetConnected(false);
            setMenuVisible(false);
            return;
        }
        candidateView.setInternetConnected(true);
        candidateView.setIsLoading(true);
        setMenuVisible(false);
        final String word = composing.toString();
        String url = getString(R.string.transliteration_url) + "?text=" + Uri.encode(word) + "&itc=kn-t-i0-und&num=5";
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] response) {
                if (!word.equals(composing.toString())) {
                    return;
                }
                List<String> words = new ArrayList<>();
                words.add(word);
                try {
                    JSONArray answer = new JSONArray(new String(response, "UTF-8"));
                    JSONArray candidates = answer.getJSONArray(1).getJSONArray(0).getJSONArray(1);
                    for (int i = 0; i < candidates.length(); i++) {
                        words.add(candidates.getString(i));
                    }
                } catch (Exception e) {
                    words.clear();
                }
                showSuggestions(words);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] response, Throwable e) {
                if (word.equals(composing.toString())) {
                    showSuggestions(new ArrayList<>());
                }
            }
        });
    }

    private void keyFeedback() {
        if (settings.isVibrate()) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
        }
        if (settings.isSoundKey()) {
            int soundRes = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getInt("soundRes", 0);
            if (soundRes == 0) {
                ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
            } else {
                MediaPlayer player = MediaPlayer.create(this, soundRes);
                if (player != null) {
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
            }
        }
    }

    @Override
    public void onTextRecognized(String text) {
        onText(text);
    }

    // Sends the tapped sticker or GIF (StickerManager.selectedUri) to the app being typed in.
    public void shareWithForegroundApp() {
        File file = new File(Uri.parse(StickerManager.selectedUri).getPath());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(StickerManager.selectedUri));
        Intent send = new Intent(Intent.ACTION_SEND).setType(type).setPackage(getCurrentInputEditorInfo().packageName);
        if (getPackageManager().queryIntentActivities(send, 0).isEmpty()) {
            Toast.makeText(this, "This app does not accept images", Toast.LENGTH_SHORT).show();
            return;
        }
        send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(send);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            commitTyped(ic);
            ic.commitText(text, 1);
            revertCommitted = null;
        }
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
