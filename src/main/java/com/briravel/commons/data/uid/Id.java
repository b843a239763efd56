/*
 * Serializable identifier exposing its string value, with value-based equals, hashCode and
 * toString.
 */
package com.briravel.commons.data.uid;

import java.io.Serializable;

public interface Id extends Serializable {
	
	String getValue();
	
	boolean equals(Object obj);
	int hashCode();
	String toString();
}
