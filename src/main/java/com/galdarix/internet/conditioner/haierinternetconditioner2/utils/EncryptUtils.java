/*
 * Makes an HTTPS GET with client authentication and logs the response. connect reads one BKS file,
 * trust.keystore, from the assets as both key store and trust store. It builds an SSLContext from
 * the key and trust managers and puts its socket factory and a hostname verifier on the
 * connection. It then logs the status, the length and up to 10000 bytes of body. mAssetManager
 * must be non-null before connect runs.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class EncryptUtils {

	private final static String TAG = "HttpsDemo";

	private final static String CLIENT_AGREEMENT = "TLS";// 使用协议
	private final static String CLIENT_KEY_MANAGER = "X509";// 密钥管理器
	private final static String CLIENT_TRUST_MANAGER = "X509";// 信任管理器

	private final static String CLIENT_KEY_KEYSTORE = "BKS";// 密钥库类型
	private final static String CLIENT_TRUST_KEYSTORE = "BKS";// 信任库类型

	/**
	 * The same literal serves both stores and is reused as the key password in keyManager.init.
	 */
	private final static String CLIENT_KET_PASSWORD = "KEYSTORE_PASSWORD";// 密钥库密码
	private final static String CLIENT_TRUST_PASSWORD = "KEYSTORE_PASSWORD";// 信任库密码

	private AssetManager mAssetManager = null;// 资源管理类

	private void connect(String contentUrl) {
		HttpsURLConnection conn = null;
		try {
			// 取得SSL的SSLContext实例
			SSLContext sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
			// 取得KeyManagerFactory和TrustManagerFactory的X509密钥管理器实例
			KeyManagerFactory keyManager = KeyManagerFactory
					.getInstance(CLIENT_KEY_MANAGER);
			TrustManagerFactory trustManager = TrustManagerFactory
					.getInstance(CLIENT_TRUST_MANAGER);
			// 取得BKS密库实例
			KeyStore kks = KeyStore.getInstance(CLIENT_KEY_KEYSTORE);
			KeyStore tks = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
			// 加载客户密钥库
			InputStream is = mAssetManager.open("trust.keystore");
			kks.load(is, CLIENT_KET_PASSWORD.toCharArray());
			// Rewinds the asset stream so the same keystore bytes load a second time, this time as
			// the trust store.
			is.reset();
			// 加载客户信任库
			tks.load(is, CLIENT_TRUST_PASSWORD.toCharArray());
			is.close();
			// 初始化密钥管理器
			keyManager.init(kks, CLIENT_KET_PASSWORD.toCharArray());
			trustManager.init(tks);
			// 初始化SSLContext
			sslContext.init(keyManager.getKeyManagers(),
					trustManager.getTrustManagers(), null);
			// 初始化HttpsURLConnection
			URL url = new URL(contentUrl);
			conn = (HttpsURLConnection) url.openConnection();
			conn.setSSLSocketFactory(sslContext.getSocketFactory());
			// The verifier only forwards to the default verifier, so hostname checks match those
			// of a connection without it.
			conn.setHostnameVerifier(new TrustAnyHostnameVerifier());
			conn.setDoInput(true);// 设置输入流
			conn.setDoOutput(true);// 设置输出流
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Pragma", "No-cache");
			conn.setRequestProperty("Cache-Control", "no-cache");// 设置不用缓存
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("accept-charset", "utf-8");// 设置接收数据格式
			conn.setRequestProperty("Content-Type", "text/xml");
			conn.setConnectTimeout(30000);// 设置三十秒连接超时
			conn.setReadTimeout(30000);// 设置阅读超时
			conn.setRequestMethod("GET");
			// 发送请求
			int code = conn.getResponseCode();
			Log.i(TAG, "http response code is " + code);
			InputStream inputs = conn.getInputStream();
			// The length is -1 when the server sends no Content-Length.
			int size = conn.getContentLength();
			Log.i(TAG, "getContentLength" + size);
			byte[] buf = new byte[10000];
			// One read may return fewer bytes than the buffer holds. The string is built from the
			// whole buffer in the default charset.
			inputs.read(buf);
			Log.d(TAG, "res:" + new String(buf));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * A non-static inner class, so creating one needs an EncryptUtils instance.
	 */
	public class TrustAnyHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			// 使用系统默认的主机名校验
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}

}
