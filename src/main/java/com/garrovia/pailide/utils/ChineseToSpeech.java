/*
 * Wraps the system TextToSpeech with the CHINA locale. Setup finishes asynchronously in the init
 * callback, and speech requests made before that succeeds, or after destroy, are silently ignored.
 */
package com.garrovia.pailide.utils;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 中文语音播报（系统 TextToSpeech）
 */
public class ChineseToSpeech {

    private TextToSpeech mTextToSpeech;
    /**
     * Set only inside the init callback, and only when Chinese voice data is present and
     * supported.
     */
    private boolean mReady;

    public ChineseToSpeech() {
        mTextToSpeech = new TextToSpeech(Utils.getContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = mTextToSpeech.setLanguage(Locale.CHINA);
                // Only these two setLanguage results count as failure; the other result codes mean
                // the language is available.
                mReady = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
                if (!mReady) LogUtils.E("ChineseToSpeech", "不支持中文语音");
            } else {
                LogUtils.E("ChineseToSpeech", "TextToSpeech 初始化失败 " + status);
            }
        });
    }

    public void speech(String text) {
        if (mReady) {
            // QUEUE_FLUSH drops any text still queued, so only the latest request is heard. The
            // fixed utterance id makes every request share the same id.
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speech");
        }
    }

    /**
     * The instance cannot be reused after shutdown. mReady is cleared first so later speech calls
     * do nothing.
     */
    public void destroy() {
        mReady = false;
        mTextToSpeech.stop();
        mTextToSpeech.shutdown();
    }
}
