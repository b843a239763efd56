package com.briravel.amistream.utils;

import com.briravel.commons.data.uid.Id;
import com.briravel.commons.data.uid.UniqueID;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Set;

public class AmiHelper {

	/**
	 * A random UUID, so an ActionID never repeats.
	 */
	public static Id generateTransactionId() {
		return new UniqueID();
	}

	/**
	 * The AMI MD5 login key: lower-case hex MD5 of the challenge followed by the secret.
	 */
	public static String buildAuthorizationKey(String challenge, String secret) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The challenge goes first. Hashing secret + challenge gives a key the peer will not
			// match.
			byte[] digest = md5.digest((challenge + secret).getBytes(StandardCharsets.UTF_8));
			// HexFormat.of() writes lower-case hex, so the 16-byte digest becomes 32 characters.
			return HexFormat.of().formatHex(digest);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException("MD5 is not available", e);
		}
	}

	/**
	 * Draws again until the id is not in forbidden. With an empty set, the first id is returned.
	 */
	public static String generateConnectionId(Set<String> forbidden) {
		String id = new UniqueID().getValue();
		while (forbidden.contains(id)) {
			id = new UniqueID().getValue();
		}
		return id;
	}
}
