package kr.co.callalin.crypto;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding), HMAC-SHA256 and hex helpers of the platform SDK.
 * A string key is taken as its UTF-8 bytes, zero-padded or cut to 16 bytes.
 */
public class NXMPCrypto {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static byte[] keyBytes(String key) {
		return Arrays.copyOf(key.getBytes(UTF8), 16);
	}

	private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	public static byte[] AES128Encrypt(String key, byte[] data) throws Exception {
		return AES128Encrypt(keyBytes(key), data);
	}

	public static byte[] AES128Encrypt(byte[] key, byte[] data) throws Exception {
		return aes(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] AES128Decrypt(byte[] key, byte[] data) throws Exception {
		return aes(Cipher.DECRYPT_MODE, key, data);
	}

	public static String AES128EncryptToHex(String key, byte[] data) throws Exception {
		return bytesToHexString(AES128Encrypt(key, data));
	}

	/** Decrypts and returns the plain bytes as hex. */
	public static String AES128DecryptToHex(String key, byte[] data) throws Exception {
		return bytesToHexString(AES128Decrypt(keyBytes(key), data));
	}

	public static String encHmacSha256ToHexString(String key, String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
		return bytesToHexString(mac.doFinal(data.getBytes(UTF8)));
	}

	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static byte[] HexStringToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
