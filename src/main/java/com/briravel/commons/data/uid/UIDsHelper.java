/*
 * Joins parameter strings into one value through StringHelper, using '-' separators for an
 * identifier and '/' separators for a URL path.
 */
package com.briravel.commons.data.uid;

import com.briravel.commons.libs.text.str.StringHelper;

public class UIDsHelper {

	public static String genUniqueIdUsingParameters(String[] parameters) {
		return StringHelper.concatenateStrings(parameters, '-', false, false);
	}

	public static String genUrlPathUsingParameters(String[] parameters) {
		return StringHelper.concatenateStrings(parameters, '/', true, false);
	}
}
