/*
 * Stand-in for the net.gotev.speech library (not served by any registry here): only the members
 * the app calls. It listens through Android's SpeechRecognizer and speaks through TextToSpeech.
 */
package net.gotev.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import net.gotev.speech.ui.SpeechProgressView;

import java.util.List;
import java.util.Locale;

public class Speech {

    private static final String TAG = "Speech";
    private static Speech instance;

    private final Context context;
    private final String callingPackage;
    private final TextToSpeech textToSpeech;
    private SpeechRecognizer recognizer;
    private Locale locale = Locale.getDefault();
    private boolean listening;

    private Speech(Context context, String callingPackage) {
        this.context = context;
        this.callingPackage = callingPackage;
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                Logger.debug(TAG, "text to speech init: " + status);
                if (status == TextToSpeech.SUCCESS) {
                    Speech.this.textToSpeech.setLanguage(locale);
                }
            }
        });
    }

    /**
     * Creates the instance on the first call after start or shutdown, and returns it.
     */
    public static Speech init(Context context, String callingPackage) {
        if (instance == null) {
            instance = new Speech(context.getApplicationContext(), callingPackage);
        }
        return instance;
    }

    public static Speech getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Speech.init has not been called");
        }
        return instance;
    }

    public Speech setLocale(Locale locale) {
        this.locale = locale;
        textToSpeech.setLanguage(locale);
        return this;
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * An error ends the session with an empty result.
     */
    public void startListening(SpeechProgressView progressView, final SpeechDelegate delegate)
            throws SpeechRecognitionNotAvailable, GoogleVoiceTypingDisabledException {
        // GoogleVoiceTypingDisabledException is declared but never thrown by this stub, unlike the
        // library.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            throw new SpeechRecognitionNotAvailable();
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        }
        // The progressView argument is never used here, whereas the library animates that view
        // while it listens.
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                delegate.onStartOfSpeech();
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                delegate.onSpeechRmsChanged(rmsdB);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                Logger.debug(TAG, "recognition error " + error);
                listening = false;
                delegate.onSpeechResult("");
            }

            @Override
            public void onResults(Bundle results) {
                listening = false;
                List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                delegate.onSpeechResult(texts == null || texts.isEmpty() ? "" : texts.get(0));
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                List<String> texts = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty()) {
                    delegate.onSpeechPartialResults(texts);
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag())
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, callingPackage);
        recognizer.startListening(intent);
        listening = true;
    }

    /**
     * What was heard so far still arrives as the result.
     */
    public void stopListening() {
        if (listening) {
            recognizer.stopListening();
            listening = false;
        }
    }

    public void say(String message) {
        textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, TAG);
    }

    public void shutdown() {
        if (recognizer != null) {
            recognizer.destroy();
        }
        textToSpeech.shutdown();
        instance = null;
    }
}
