/*
 * Hosts a Kannada speech-input panel: a toggle button starts and stops an Android
 * SpeechRecognizer, and the first recognized phrase goes to a SpeechResultListener. The view is
 * its own RecognitionListener, so the recognizer's callbacks drive the status text, the progress
 * bar and the text delivery. End of speech, errors and detaching all uncheck the toggle, which
 * returns the panel to idle through the same branch a user tap takes. setSpeechToTextListner has
 * to be called before any results arrive, because the result callbacks call the listener directly.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class SpeechToTextView extends RelativeLayout implements RecognitionListener {
    private String logTag = "VoiceRecognitionActivity";
    /**
     * writingHint is shown while listening; speakingHint is shown when the panel is idle, after
     * results, and when the toggle is unchecked.
     */
    private String  writingHint = "Tap to write";
    private String speakingHint = "Tap to speak";

    /**
     * Replaced with a fresh instance each time the view is detached, so it must not be cached
     * elsewhere.
     */
    private SpeechRecognizer speechRecognizer = null;

    private TextView statusText;
    private ProgressBar progressBar;
    private ToggleButton toggleButton;

    public View rootView;
    private Intent recognizerIntent;
    public RelativeLayout speechBgLayout;
    /**
     * Stays null until setSpeechToTextListner runs.
     */
    private SpeechResultListener speechListener;


    public SpeechToTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // Because a non-null root is passed, the layout's children are attached to this view and
        // the returned rootView is this view itself.
        rootView = inflater.inflate(R.layout.speech_to_text_layout, this);
        speechBgLayout = (RelativeLayout)rootView.findViewById(R.id.speech_bglayout);
        statusText = (TextView) rootView.findViewById(R.id.textView1);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        toggleButton = (ToggleButton) rootView.findViewById(R.id.toggleButton);
        rootView.setBackgroundColor(getResources().getColor(R.color.speech_bg_color));
        // hide the progress bar
        progressBar.setVisibility(View.INVISIBLE);
        // initialize the SpeechReconizer

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        // pass the RecognitionServer our RecognitionListener
        speechRecognizer.setRecognitionListener(this);

        // The panel starts idle, showing the speaking hint.
        statusText.setText(speakingHint);

        // build a RecognizerIntent to pass to the SpeechRecognizer
        recognizerIntent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                // recognize Kannada speech
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "kn_IN")
                        .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName())
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

        // assign the ToggleListener to the ToggleButton
        toggleButton.setOnCheckedChangeListener(new ToggleListener());


    }

    // maps a SpeechRecognizer error code to a human-readable message
    public static String describeError(int errorCode) {
        String mError;
        // Any code not listed here, including unknown values, falls to the generic retry message.
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                mError = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                mError = "Client side error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                mError = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                mError = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                mError = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                mError = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                mError = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                mError = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                mError = "No speech input";
                break;
            default:
                mError = "Didn't understand, please try again.";
                break;
        }
        return mError;
    }

    class ToggleListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Each check change maps directly to starting or stopping the recognizer.
            if (isChecked) { // isChecked will be true if the toggle has been pressed

                // show the progressBar while listening
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);

                // start listening
                speechRecognizer.startListening(recognizerIntent);
                // The hint is switched only after startListening has been requested.
                statusText.setText(writingHint);
            } else {
                // else if its pressed again...
                statusText.setText(speakingHint);
                progressBar.setIndeterminate(false);
                progressBar.setVisibility(View.INVISIBLE);
                // stopListening asks the recognizer to finish with the audio it already has, so
                // onResults may still be called after this.
                speechRecognizer.stopListening();
            }
        }

    }

    @Override
    public void onBeginningOfSpeech() {
        Log.i(logTag, "onBeginningOfSpeech");
        progressBar.setIndeterminate(false);
        // Sets the scale for onRmsChanged. For example, rmsdB 6.7 becomes 6, a bar at 60%. Values
        // of 10 and above fill the bar, and negative values show it empty.
        progressBar.setMax(10);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        // The array is concatenated as an object reference, so only its identity is logged, not
        // the audio bytes.
        Log.i(logTag, "onBufferReceived: " + buffer);
    }

    @Override
    public void onEndOfSpeech() {
        Log.i(logTag, "onEndOfSpeech");
        progressBar.setIndeterminate(true);
        // Unchecking runs the ToggleListener else branch, which restores the hint, hides the bar
        // and calls stopListening.
        toggleButton.setChecked(false);
    }

    @Override
    public void onError(int errorCode) {
        String errorMessage = describeError(errorCode);
        Log.d(logTag, "FAILED " + errorMessage);
        // reset the toggle, then show why recognition failed
        toggleButton.setChecked(false);
        // The message is set after the toggle reset because the reset writes speakingHint. In the
        // reverse order the error text would be overwritten.
        statusText.setText (errorMessage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // releases the recognizer's connection; a fresh one waits for the panel's next showing
        toggleButton.setChecked(false);
        speechRecognizer.destroy();
        // A new recognizer is created so the view can be reattached and used again without being
        // rebuilt.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        speechRecognizer.setRecognitionListener(this);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Log.i(logTag, "onEvent");
    }

    @Override
    public void onPartialResults(Bundle results) {
        Log.i(logTag, "onPartialResults");
        // Partial results are read only under this string key, so partial lists delivered under
        // RESULTS_RECOGNITION are ignored here.
        ArrayList<String> unsupported = results.getStringArrayList("com.google.android.voicesearch.UNSUPPORTED_PARTIAL_RESULTS");
        // A missing key gives null and sends nothing. Otherwise the phrase gets a leading space,
        // so "hello" arrives as " hello".
        if(unsupported != null){
            // pass the first recognized phrase to the listener
            speechListener.onTextRecognized(" "+unsupported.get(0));
        }
        // reset the hint
        statusText.setText(speakingHint);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Log.i(logTag, "onReadyForSpeech");
    }

    @Override
    public void onResults(Bundle results) {
        Log.i(logTag, "onResults");
        // RESULTS_RECOGNITION holds candidates with the top one first, so only element 0 is used.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // With no list, nothing is sent, but the hint is still reset below.
        if(matches != null){
            // pass the first recognized phrase to the listener
            speechListener.onTextRecognized(" "+matches.get(0));
        }

        // reset the hint
        statusText.setText(speakingHint);

    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The float is truncated toward zero before use, so 0.9 gives 0.
        progressBar.setProgress((int) rmsdB);
    }

    /**
     * Must be set before recognition starts, because both result callbacks use this listener
     * without checking it.
     */
    public void setSpeechToTextListner(SpeechResultListener listner) {
        this.speechListener = listner;
    }
}
