/*
 * Stand-in for the net.gotev.speech library (not served by any registry here): thrown when the
 * device has no speech recogniser.
 */
package net.gotev.speech;

public class SpeechRecognitionNotAvailable extends Exception {
    public SpeechRecognitionNotAvailable() {
        super("Speech recognition not available");
    }
}
