// Stand-in for the U1City cache file-name rule: MD5 of the picture URL plus the URL's file extension.
package com.android.u1city.common.image;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileNameRuleImageUrl {
	public String getFileName(String imageUrl) {
		int q = imageUrl.indexOf('?');
		String path = q < 0 ? imageUrl : imageUrl.substring(0, q);
		int dot = path.lastIndexOf('.');
		String ext = dot > path.lastIndexOf('/') && path.length() - dot <= 5 ? path.substring(dot) : "";
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(imageUrl.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, md5)) + ext;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
