/*
 * Callback contract that receives recognized speech as a single text string.
 */
package picedit.traslatekeyboard.kannadakeyboard;

public interface SpeechResultListener {
    void onTextRecognized(String text);
}
