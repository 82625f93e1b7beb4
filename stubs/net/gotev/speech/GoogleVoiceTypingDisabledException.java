/*
 * Stand-in for the net.gotev.speech library (not served by any registry here): declared by
 * Speech.startListening for callers that tell a disabled voice-typing service apart.
 */
package net.gotev.speech;

public class GoogleVoiceTypingDisabledException extends Exception {
    public GoogleVoiceTypingDisabledException() {
        super("Voice typing is disabled");
    }
}
