/*
 * Encrypts and decrypts data with AES under one fixed key, derived again on each call as the MD5
 * digest of a constant string. encrypt and decrypt handle raw bytes, and the string methods wrap
 * them with Base64 and return null for null or empty input. encrypt2 and encrypt4 both yield
 * Base64 ciphertext that decrypt2 or decrypt4 reverse. encrypt3 Base64-encodes the text first, and
 * only decrypt3 removes that extra layer.
 */
package net.lanvotec.android.aes;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AESUtils {
	
	public static final String KEY_ALGORITHM = "AES";

	// 加解密算法/工作模式/填充方式
	public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";


	// AES 密钥为该字符串的 MD5 摘要
	public static byte[] eccrypt() throws NoSuchAlgorithmException {
		String hh = "AES_KEY_PLACEHOLDER";
		// MD5 always yields 16 bytes, so toKey gets a 128-bit AES key.
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] info = hh.getBytes();
		md5.update(info);
		byte[] strTemp = md5.digest();
		return strTemp;
	}

	/**
	 * 生成密钥 所要注意的是密码要是AES(字符转字节)
	 */
	public static Key toKey(byte[] key) throws Exception {
		SecretKey secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
		return secretKey;
	}

	/**
	 * 字节加密
	 * @param data 要加密的内容 字节
	 */
	public static byte[] encrypt(byte[] data) throws Exception {
		Key k = toKey(eccrypt());
		// This runs on every call; Security.addProvider returns -1 and changes nothing once a
		// provider of that name is installed.
		Security.addProvider(new BouncyCastleProvider());
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		// PKCS7 padding always adds 1 to 16 bytes, so 5 bytes of input give 16 bytes of output and
		// 16 bytes give 32.
		cipher.init(Cipher.ENCRYPT_MODE, k );
		return cipher.doFinal(data);
	}

	/**
	 * 字符串加密
	 * @param strContext 需要加密内容
	 */
	public static String encrypt2(String strContext) throws Exception{
		if (strContext == null || strContext.length() < 1) {
			return null;
		}
		byte[] datas = strContext.getBytes();
		return Base64.encodeBase64String((AESUtils.encrypt(datas)));
	}


	/**
	 *
	 先base64
	 then aes
	 */
	public static String encrypt3(String strContext) throws Exception{
		if (strContext == null || strContext.length() < 1) {
			return null;
		}
		// For "abc" this gives "YWJj", which encrypt2 then encrypts and Base64-encodes again.
		String  priceNew = new String(Base64.encodeBase64(strContext.getBytes()));
		return encrypt2(priceNew);
	}


	public static byte[] decrypt(byte[] data) throws Exception {
		Key k = toKey(eccrypt());
		// Unlike encrypt, this method registers no provider itself.
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, k);
		return cipher.doFinal(data);
	}

	public static String decrypt2(String strContext) throws Exception{
		if (strContext == null || strContext.length() < 1) {
			return null;
		}
		byte[] datas = AESUtils.decrypt(Base64.decodeBase64(strContext));
		return new String(datas);
	}
	/**
	 *
	 先aes
	 then base64
	 */
	public static String decrypt3(String strContext) throws Exception{
		if (strContext == null || strContext.length() < 1) {
			return null;
		}
		// decrypt2 returns the inner Base64 text, which is decoded once more to give back the text
		// passed to encrypt3.
		byte[] datas = Base64.decodeBase64(AESUtils.decrypt2(strContext));
		return new String(datas);
	}

	/**
	 * AES加密后在编码为Base64
	 */
	public static String encrypt4(String strContext) throws Exception{
		if (strContext == null || strContext.length() < 1) {
			return null;
		}
		return new String(Base64.encodeBase64((AESUtils.encrypt(strContext.getBytes()))));
	}

	/**
	 * 先解base64
	 * 然后aes
	 */
	public static String decrypt4(String strContext) throws Exception{
		if (strContext == null || strContext.length() < 1) {
			return null;
		}
		return new String(AESUtils.decrypt(Base64.decodeBase64(strContext.getBytes())));
	}
}
