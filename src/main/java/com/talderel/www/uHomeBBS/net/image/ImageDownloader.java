package com.talderel.www.uHomeBBS.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows a picture from a URL in an ImageView: from memory, then (when the SD cache is used)
 * from ImageCache, else downloaded in the background. The view shows the default drawable
 * until the picture arrives; a view reused for another URL meanwhile keeps the newer one.
 */
public class ImageDownloader {

	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "bbs-image");
			t.setDaemon(true);
			return t;
		}
	});

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final ImageCache imageCache;

	/**
	 * @param isUseSdCache 是否使用SD卡缓存
	 */
	public ImageDownloader(boolean isUseSdCache) {
		imageCache = isUseSdCache ? new ImageCache() : null;
	}

	/**
	 * @param width   目标宽度，0 表示原图
	 * @param height  目标高度，0 表示原图
	 * @param roundPx 圆角半径，0 表示不做圆角
	 */
	public void download(final String url, final ImageView imageView, Drawable defaultDrawable,
			final int width, final int height, final float roundPx) {
		if (imageView == null) {
			return;
		}
		imageView.setTag(url);
		if (TextUtils.isEmpty(url)) {
			imageView.setImageDrawable(defaultDrawable);
			return;
		}
		Bitmap cached = MEMORY.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageDrawable(defaultDrawable);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, width, height, roundPx);
				if (bitmap == null) {
					return;
				}
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url, int width, int height, float roundPx) {
		Bitmap bitmap = imageCache == null ? null : imageCache.loadFromCache(url);
		if (bitmap == null) {
			byte[] data = fetch(url);
			if (data == null) {
				return null;
			}
			bitmap = decode(data, width, height);
			if (bitmap == null) {
				return null;
			}
			if (roundPx > 0) {
				bitmap = round(bitmap, roundPx);
			}
			if (imageCache != null) {
				imageCache.saveToCache(url, bitmap);
				imageCache.removeCache();
			}
		}
		MEMORY.put(url, bitmap);
		return bitmap;
	}

	private static byte[] fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static Bitmap decode(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static Bitmap round(Bitmap source, float roundPx) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);
		return output;
	}
}
