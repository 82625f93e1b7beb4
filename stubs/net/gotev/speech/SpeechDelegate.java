/*
 * Stand-in for the net.gotev.speech library (not served by any registry here): only the members
 * the app calls. Receives the events of one listening session.
 */
package net.gotev.speech;

import java.util.List;

public interface SpeechDelegate {
    void onStartOfSpeech();

    void onSpeechRmsChanged(float value);

    void onSpeechPartialResults(List<String> results);

    void onSpeechResult(String result);
}
