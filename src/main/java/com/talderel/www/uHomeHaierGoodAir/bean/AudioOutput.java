/*
 * Plays 16-bit mono PCM through an AudioTrack as a filter stage. start reads the rate from a text
 * argument, then builds and starts the track; process writes each FilterData buffer into it; stop
 * stops and releases it. The track field is the only mutable state, so process returns 304 before
 * start succeeds and again after stop.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.calvidex.ai.FilterData;
import com.calvidex.ai.IFilter;

public class AudioOutput extends IFilter {
    private static final String Tag = AudioInput.class.getName();

    private AudioTrack mAudioTrack;

    @Override
    public int output(FilterData filterData) {
        // Does nothing and returns 0; playback happens in process.
        return 0;
    }

    @Override
    public int process(FilterData filterData) {
        int result = 0;
        if (mAudioTrack != null) {
            int dataSize = filterData.getDataLength();
            byte[] data = new byte[dataSize];
            filterData.getData(data);
            int leftSize = dataSize;
            int offset = 0;
            int len = 0;
            // Writes until the track accepts nothing more. For 640 bytes, a write of 640 sets
            // offset 640 and leftSize 0, and the next zero-length write returns 0 and ends the
            // loop. A negative error code also ends it, and the method still returns 0.
            while (true) {
                if ((len = mAudioTrack.write(data, offset, leftSize)) > 0) {
                    offset += len;
                    leftSize = dataSize - offset;
                } else {
                    break;
                }
            }
        } else {
            result = 304;
        }

        return result;
    }

    @Override
    public int start(String sampleRate) {
        int result = 0;
        int rate = 0;
        // Matches the literal text, so "sampleRate":16000 gives 16000. A space after the colon or
        // any other rate returns 100 before the track is touched.
        if (sampleRate.indexOf("\"sampleRate\":8000") != -1) {
            rate = 8000;
        } else if (sampleRate.indexOf("\"sampleRate\":16000") != -1) {
            rate = 16000;
        } else {
            result = 100;
            return result;
        }

        try {
            // Releases any earlier track first, so a second start rebuilds the track at the new
            // rate.
            if (mAudioTrack != null) {
                stop();
            }
            if (mAudioTrack == null) {
                int min = AudioTrack.getMinBufferSize(rate,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                        rate,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        min * 4,
                        AudioTrack.MODE_STREAM);
            }

            if (mAudioTrack == null || mAudioTrack.getPlaybackRate() == 3) {
                result = 304;
            } else {
                mAudioTrack.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 100;
        }

        return result;
    }

    @Override
    public int stop() {
        int result = 0;
        try {
            if (mAudioTrack != null && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                mAudioTrack.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAudioTrack != null) {
            mAudioTrack.release();
        }
        mAudioTrack = null;

        return result;
    }
}
