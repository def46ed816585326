/*
 * Supplies a hostname verifier and TLS socket factories for HTTPS. The verifier looks up
 * HttpsURLConnection's default verifier on every call, so a default replaced later still applies.
 * Each factory call builds a new TLS context seeded by a fresh SecureRandom, and nothing is
 * cached.
 */
package com.yd.saas.zj.plug.internal.util;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslUtils {

	/** 默认的校验器 */
	public final static HostnameVerifier HOSTNAME_VERIFIER = new HostnameVerifier() {

		@Override
		public boolean verify(String hostname, SSLSession session) {
			// 交给系统默认的主机名校验器
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}

	};

	/**
	 * 使用默认的密钥管理器和信任管理器创建SslSocketFactory
	 *
	 * @throws KeyManagementException
	 * @throws NoSuchAlgorithmException
	 */
	public static SSLSocketFactory createSslSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
		// 默认使用TLS方式，受检型异常
		return createSslSocketFactory(null, null);
	}

	/**
	 * @param keyManagers 本地密钥管理器，可为null
	 * @param trustManagers 信任证书管理器，为null时使用系统默认
	 * @throws KeyManagementException
	 * @throws NoSuchAlgorithmException
	 */
	public static SSLSocketFactory createSslSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers)
			throws KeyManagementException, NoSuchAlgorithmException {
		// 获取SSL上下文，使用TLS方式
		SSLContext sslContext = SSLContext.getInstance("TLS");
		// 初始化SSLContext
		sslContext.init(keyManagers, trustManagers, new SecureRandom());

		 // Each call returns a factory from a separate context, so a caller that wants one shared
		 // factory has to keep this result itself.
		 return sslContext.getSocketFactory();
	}
}
