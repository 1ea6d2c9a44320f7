/*
 * Checks the running app's signing certificate against an expected value. The constructor reads
 * the package's first signature, hashes its X.509 encoding with SHA-1, formats the digest as
 * colon-separated uppercase hex and passes that through GlobalDefines.md5. check then compares the
 * stored result with realCer.
 */
package com.ralnoto.sdk.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureVerification {
	private Context context;
	private String cer = null;	//本地计算结果
	private String realCer = null;	//给定结果
	private static final String TAG = "SignatureVerification";
	
	public SignatureVerification(Context context) {
		this.context = context;
		// Computed once here; check never recomputes it.
		cer = getCertificateSHA1Fingerprint();
	}
	
	public SignatureVerification(Context context, String certificate) {
		this.context = context;
		realCer = certificate;
		cer = getCertificateSHA1Fingerprint();
	}
	
	public String getRealCer() {
		return realCer;
	}

	public void setRealCer(String realCer) {
		this.realCer = realCer;
	}

	/**
	 * Reads only signatures[0], even when the package reports more than one.
	 */
	public String getCertificateSHA1Fingerprint() {
		// 获取包管理器
		PackageManager pm = context.getPackageManager();

		// 获取当前包名
		String packageName = context.getPackageName();
		// 返回包括在包中的签名信息
		int flags = PackageManager.GET_SIGNATURES;
		PackageInfo packageInfo = null;

		try {
			// 获得包的所有内容信息类
			packageInfo = pm.getPackageInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 签名信息
		Signature[] signatures = packageInfo.signatures;
		LogUtils.i(TAG, "signatures size = " + signatures.length);
		byte[] cert = signatures[0].toByteArray();
		// 将签名转换为字节数组流
		ByteArrayInputStream input = new ByteArrayInputStream(cert);
		// 证书工厂类
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// X509 证书，X.509 是一种非常通用的证书格式
		X509Certificate c = null;
		try {
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String hexString = null;
		try {
			// 计算SHA1摘要，并将byte转换为16进制
			byte[] publicKey = MessageDigest.getInstance("SHA1").digest(
					c.getEncoded());
			hexString = byte2HexFormatted(publicKey);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}

		return GlobalDefines.md5(hexString.trim());		// 返回SHA-1签名 (格式如：DE:7B:67:F3 ...... E1:52:11:69) 的MD5值
	}
	
	/**
	 * Keeps the last two hex digits of each byte, so -34 gives "ffffffde" and becomes "DE", while
	 * 5 gives "5" and becomes "05". A 20-byte SHA-1 digest yields 59 characters.
	 */
	private String byte2HexFormatted(byte[] arr) {
		StringBuilder str = new StringBuilder(arr.length * 2);
		for (int i = 0; i < arr.length; i++) {
			String h = Integer.toHexString(arr[i]);
			int l = h.length();
			if (l == 1)
				h = "0" + h;
			if (l > 2)
				h = h.substring(l - 2, l);
			str.append(h.toUpperCase());
			if (i < (arr.length - 1))
				str.append(':');
		}
		return str.toString();
	}
	
	/**
	 * 获取给定签名是否正确
	 */
	public boolean check() {
		// Both values must be non-empty. Trimming rewrites the stored fields, and the final equals
		// is exact and case-sensitive, so realCer must be in the same form as the md5 output.
		if (!TextUtils.isEmpty(realCer)) {
			if (!TextUtils.isEmpty(cer)) {
				realCer = realCer.trim();
				cer = cer.trim();
				LogUtils.i(TAG, "realCer: " + realCer +
						"\ncer: " + cer);
			} else {
				LogUtils.e(TAG, "当前获取的签名 SHA-1 值为空");
				return false;
			}
		} else {
			LogUtils.e(TAG, "未给定真实的签名 SHA-1 值");
			return false;
		}
		return cer.equals(realCer);
	}
}
