package com.talderel.www.uHomeHaierGoodAir.bean;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.calvidex.ai.FilterData;
import com.calvidex.ai.IFilter;

/**
 * Records 16-bit mono PCM from the microphone and hands it to the filter chain; the input side of
 * AudioOutput, with the same result codes (0 ok, 100 bad configuration, 304 not started).
 */
public class AudioInput extends IFilter {

    private AudioRecord mAudioRecord;
    private byte[] mBuffer;

    @Override
    public int start(String sampleRate) {
        int rate;
        if (sampleRate.indexOf("\"sampleRate\":8000") != -1) {
            rate = 8000;
        } else if (sampleRate.indexOf("\"sampleRate\":16000") != -1) {
            rate = 16000;
        } else {
            return 100;
        }
        try {
            if (mAudioRecord != null) {
                stop();
            }
            int min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (min <= 0) {
                return 304;
            }
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, min * 4);
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                mAudioRecord.release();
                mAudioRecord = null;
                return 304;
            }
            mBuffer = new byte[min];
            mAudioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            mAudioRecord = null;
            return 100;
        }
        return 0;
    }

    @Override
    public int process(FilterData filterData) {
        return 0;
    }

    /**
     * Fills filterData with the next buffer read from the microphone.
     */
    @Override
    public int output(FilterData filterData) {
        if (mAudioRecord == null) {
            return 304;
        }
        int len = mAudioRecord.read(mBuffer, 0, mBuffer.length);
        if (len > 0) {
            filterData.setData(mBuffer, len);
        }
        return 0;
    }

    @Override
    public int stop() {
        try {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAudioRecord = null;
        return 0;
    }
}
