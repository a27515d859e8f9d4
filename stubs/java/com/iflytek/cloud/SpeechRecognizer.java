// Stand-in for iFlytek's speech recogniser: there is no microphone or speech service here. It
// hears only the result strings a test queues with hear(); on stopListening it hands them to the
// listener, or, with none queued, reports a "no speech" SpeechError.
package com.iflytek.cloud;

import android.content.Context;

import java.util.concurrent.ConcurrentLinkedQueue;

public class SpeechRecognizer {
    public static final int ERROR_NO_SPEECH = 10118;
    private static final ConcurrentLinkedQueue<String> heard = new ConcurrentLinkedQueue<>();

    private RecognizerListener listener;

    /** Test hook: queue a recognition result string (the service's JSON) for the next session. */
    public static void hear(String resultJson) {
        heard.add(resultJson);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (initListener != null) initListener.onInit(0);
        return new SpeechRecognizer();
    }

    /**
     * Every key and value is ignored and accepted. The real recogniser's settings change nothing
     * here.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        // onBeginOfSpeech is called at once, before startListening returns, and not later from a
        // service.
        listener.onBeginOfSpeech();
        return 0;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l == null) return;
        l.onEndOfSpeech();
        if (heard.isEmpty()) {
            l.onError(new SpeechError(ERROR_NO_SPEECH, "没有听到声音"));
        }
        String result;
        while ((result = heard.poll()) != null) {
            l.onResult(new RecognizerResult(result), heard.isEmpty());
        }
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
