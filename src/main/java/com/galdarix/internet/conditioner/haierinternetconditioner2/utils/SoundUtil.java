/*
 * Plays sounds through one MediaPlayer held by a lazily created single instance, so starting any
 * sound stops the one already playing. Sources are either a path or URI string or a file packed in
 * the app's assets.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class SoundUtil {
	private static SoundUtil soundUtil;
	private MediaPlayer mMediaPlayer = new MediaPlayer();

	public static SoundUtil getInstance() {
		if (soundUtil == null) {
			soundUtil = new SoundUtil();
		}
		return soundUtil;
	}

	private SoundUtil() {
	}

	/**
	 * 播放声音
	 * 
	 * @param name
	 *            ：文件名
	 * @param isLooping
	 *            ：是否循环播放
	 */
	public void playMusic(String name, boolean isLooping,MediaPlayer.OnCompletionListener onCompletionListener) {
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			// reset returns the player to its idle state, the only state in which setDataSource is
			// accepted. Errors are printed and swallowed.
			mMediaPlayer.reset();
			mMediaPlayer.setLooping(isLooping);
			mMediaPlayer.setDataSource(name);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mMediaPlayer.setOnCompletionListener(onCompletionListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 播放声音
	 * 
	 * @param filePath
	 *            ：文件路径
	 * @param isLooping
	 *            ：是否循环播放
	 */
	public void playAssetsMusic(Context context, String filePath, boolean isLooping, MediaPlayer.OnCompletionListener onCompletionListener) {
		try {
			// An asset is a region inside the app package, so the player is given the descriptor
			// together with its start offset and length.
			AssetFileDescriptor fileDescriptor = context.getAssets().openFd(filePath);
			if (fileDescriptor != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
				mMediaPlayer.reset();
				mMediaPlayer.setLooping(isLooping);
				mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
						fileDescriptor.getLength());
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				mMediaPlayer.setOnCompletionListener(onCompletionListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only stops playback; the player is not released, so later play calls can reuse it.
	 */
	public void stop() {
		try {
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
