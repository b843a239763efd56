/*
 * Returns the smallest of the given ints, starting from the first; no arguments throws
 * ArrayIndexOutOfBoundsException.
 */
package com.briravel.commons.libs.math;

public class MinMax {

	public static int findMinimum(int... values) {
		int minimum = values[0];
		for (int value : values) {
			minimum = Math.min(minimum, value);
		}
		return minimum;
	}
}
