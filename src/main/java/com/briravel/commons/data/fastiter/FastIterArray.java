/*
 * Growable object array that tolerates holes so removals are quick. add reuses the first empty
 * slot below nextElementIndex or appends; remove nulls the slot found by identity and compacts
 * once live elements fall below the rearrange factor of the used prefix. Filling the last slot
 * grows the array by the increment and compacts it during the copy. update hands each non-null
 * element to an IterationTask in index order.
 */
package com.briravel.commons.data.fastiter;

public class FastIterArray<V> {

	public final static int DEFAULT_BASKET_SIZE = 1024;
	public final static int DEFAULT_SIZE_INCREMENT = 256;
	public final static float DEFAULT_REARRANGE_FACTOR = 0.8f;

	private int basketSizeIncrement;
	private float basketRearrangeFactor;

	private Object[] array;
	/**
	 * elementsCount counts live elements; nextElementIndex is one past the highest used slot, and
	 * slots below it may be null.
	 */
	private volatile int elementsCount = 0;
	private volatile int nextElementIndex = 0;

	public FastIterArray() {
		this(DEFAULT_BASKET_SIZE, DEFAULT_SIZE_INCREMENT, DEFAULT_REARRANGE_FACTOR);
	}

	public FastIterArray(final int basketSize) {
		// The increment is a quarter of the size, e.g. 100 gives 25; a size of 3 gives 0, which
		// becomes 1 below.
		this(basketSize, (int) (basketSize * 0.25f), DEFAULT_REARRANGE_FACTOR);
	}

	public FastIterArray(final int basketSize, final int basketSizeIncrement) {
		this(basketSize, basketSizeIncrement, DEFAULT_REARRANGE_FACTOR);
	}

	public FastIterArray(final int basketSize, final int basketSizeIncrement, final float basketRearrangeFactor) {

		int size = basketSize > 0 ? basketSize : DEFAULT_BASKET_SIZE;

		this.basketSizeIncrement = basketSizeIncrement > 1 ? basketSizeIncrement : 1;
		// Factors outside the open range 0 to 1 fall back to 0.8.
		this.basketRearrangeFactor = basketRearrangeFactor <= 0 || basketRearrangeFactor >= 1 ? DEFAULT_REARRANGE_FACTOR : basketRearrangeFactor;
		this.array = new Object[size];

		elementsCount = 0;
		nextElementIndex = 0;
	}

	synchronized public V add(V o) {

		for (int index = 0; index < nextElementIndex; index++) {

			Object e = array[index];
			if (e == null) {
				array[index] = o;
				elementsCount++;
				return o;
			}
		}

		array[nextElementIndex++] = o;
		elementsCount++;

		// Growing as soon as the last slot is filled keeps room for the next append; e.g. length 4
		// with increment 2 becomes 6.
		if (nextElementIndex == array.length) {
			increaseArray();
		}

		return o;
	}

	synchronized public V remove(V o) {

		int index = getElementIndex(o);

		if (index == -1)
			return null;

		array[index] = null;
		elementsCount--;

		// With nextElementIndex 10 and factor 0.8, compaction starts when elementsCount drops to
		// 7.
		if (elementsCount < nextElementIndex * basketRearrangeFactor) {
			rearrange();
		}

		return o;
	}

	synchronized public void clear() {

		for (int index = 0; index < nextElementIndex; index++) {
			array[index] = null;
		}

		elementsCount = 0;
		nextElementIndex = 0;
	}

	@Override
	synchronized public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append("ExpirableObjectsArray");
		buffer.append("[");

		for (int index = 0; index < nextElementIndex; index++) {

			if (index != 0)
				buffer.append(", ");

			Object e = array[index];
			buffer.append(e == null ? "null" : e.toString());
		}

		buffer.append("]");
		return buffer.toString();
	}

	synchronized public void update(IterationTask task) {

		if (task == null)
			return;

		for (int index = 0; index < nextElementIndex; index++) {

			Object e = array[index];

			if (e == null)
				continue;

			task.itarate(e);
		}
	}

	private int getElementIndex(Object o) {

		int iteratedElements = 0;

		for (int index = 0; index < nextElementIndex; index++) {

			Object e = array[index];

			if (e != null) {

				iteratedElements++;

				// The search stops early once every live element has been passed; matches use ==,
				// not equals.
				if (iteratedElements > elementsCount)
					return -1;

				if (e == o) {
					return index;
				}
			}
		}

		return -1;
	}

	private void rearrange() {

		// Keeps the same length and only packs live elements to the front.
		final Object[] result = new Object[array.length];
		int resultArrayNextIndex = 0;

		for (int index = 0; index < array.length; index++) {

			final Object e = array[index];
			if (e == null)
				continue;

			result[resultArrayNextIndex++] = e;
		}

		nextElementIndex = resultArrayNextIndex;
		array = result;
	}

	private void increaseArray() {

		final Object[] result = new Object[array.length + basketSizeIncrement];
		int resultArrayNextIndex = 0;

		for (int index = 0; index < array.length; index++) {
			Object e = array[index];

			if (e == null)
				continue;

			result[resultArrayNextIndex++] = e;
		}

		nextElementIndex = resultArrayNextIndex;
		array = result;
	}
}
