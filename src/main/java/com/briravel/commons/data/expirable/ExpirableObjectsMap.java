/*
 * Keyed store of expirable values backed by a ConcurrentHashMap, with an optional FastIterArray
 * holding the same values for scanning. Every mutation is synchronized and keeps data, count and
 * the array in step. update walks all values at a timestamp, gathers the expired ones into a list
 * and passes each value to an optional user task. It removes nothing, so callers must remove the
 * returned values by key themselves.
 */
package com.briravel.commons.data.expirable;

import com.briravel.commons.data.fastiter.FastIterArray;
import com.briravel.commons.data.fastiter.IterationTask;
import com.briravel.commons.libs.java.lang.validate.Validate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExpirableObjectsMap<K, V extends ExpirableObject> implements Map<K, V> {

	private static final int DEFAULT_BASKET_SIZE = 1024;

	private Map<K, V> data = new ConcurrentHashMap<>();
	/**
	 * Kept beside data so size and isEmpty can read it without locking; it is written only inside
	 * synchronized methods.
	 */
	private volatile int count = 0;
	/**
	 * Null when basketSize is zero or less; otherwise it mirrors the values of data.
	 */
	private FastIterArray<V> array;
	private UpdationTask<V> updationTask;

	public ExpirableObjectsMap() {
		this(false, null);
	}

	public ExpirableObjectsMap(boolean useFastArray, final Class<V> clazz) {
		this(useFastArray ? DEFAULT_BASKET_SIZE : 0, clazz);
	}

	public ExpirableObjectsMap(final int basketSize, final Class<V> clazz) {
		this(basketSize, FastIterArray.DEFAULT_SIZE_INCREMENT, FastIterArray.DEFAULT_REARRANGE_FACTOR, clazz);
	}

	public ExpirableObjectsMap(final int basketSize, final int basketSizeIncrement, final float basketRearrangeFactor, final Class<V> clazz) {

		// Without the array, clazz is never used and may be null; with it, UpdationTask needs
		// clazz to cast the Object elements the array hands back.
		if (basketSize <= 0) {
			updationTask = new UpdationTask<>(null);
		} else {
			Validate.Variable.notNull(clazz);
			array = new FastIterArray<>(basketSize, basketSizeIncrement, basketRearrangeFactor);
			updationTask = new UpdationTask<>(clazz);
		}
	}

	@Override
	public int size() {
		return count;
	}

	@Override
	public boolean isEmpty() {
		return count == 0;
	}

	@Override
	public synchronized boolean containsKey(Object key) {
		return data.containsKey(key);
	}

	@Override
	public synchronized boolean containsValue(Object value) {
		return data.containsValue(value);
	}

	@Override
	public synchronized V get(Object key) {
		return data.get(key);
	}

	@Override
	public synchronized V put(K key, V value) {
		// Keys are never overwritten: a duplicate throws, and the value returned is the one just
		// stored, not a previous mapping.
		if (data.containsKey(key))
			throw new IllegalStateException("Element already exists!");

		count++;
		data.put(key, value);

		if (array != null)
			array.add(value);

		return value;
	}

	@Override
	public synchronized V remove(Object key) {

		V result = data.remove(key);

		// A missing key leaves count and the array untouched.
		if (result == null)
			return null;

		count--;

		if (array != null)
			array.remove(result);

		return result;
	}

	@Override
	public synchronized void putAll(Map<? extends K, ? extends V> m) {

		// Each entry goes through put, so a duplicate key throws partway through and the entries
		// added before it stay.
		for (K k : m.keySet()) {

			V v = m.get(k);
			put(k, v);
		}
	}

	@Override
	public synchronized void clear() {

		count = 0;
		data.clear();

		if (array != null)
			array.clear();
	}

	/**
	 * The views are read-only: a removal through them would bypass count and the array.
	 */
	@Override
	public synchronized Set<K> keySet() {
		return Collections.unmodifiableSet(data.keySet());
	}

	@Override
	@Deprecated
	public synchronized Collection<V> values() {
		return Collections.unmodifiableCollection(data.values());
	}

	@Override
	public synchronized Set<Entry<K, V>> entrySet() {
		return Collections.unmodifiableSet(data.entrySet());
	}

	public List<V> update() {
		return update(System.currentTimeMillis(), null);
	}

	public List<V> update(final long timestamp) {
		return update(timestamp, null);
	}

	public synchronized List<V> update(final long timestamp, final ExpirableObjectIterationTask<V> userTask) {

		// An empty map yields null, not an empty list.
		if (count == 0)
			return null;

		// The returned list belongs to the task and is cleared here, so each update empties the
		// list handed out by the previous one.
		updationTask.reset(timestamp, userTask);

		if (array != null) {

			array.update(updationTask);
		} else {
			for (V value : data.values())
				updationTask.itarate(timestamp, value);
		}

		return updationTask.expired;
	}

	private static class UpdationTask<V extends ExpirableObject> implements IterationTask {

		private Class<V> clazz;

		private ExpirableObjectIterationTask<V> nestedUserTask;
		private ArrayList<V> expired = new ArrayList<>();
		private long timestamp;

		UpdationTask(final Class<V> clazz) {
			this.clazz = clazz;
		}

		void reset(long timestamp, final ExpirableObjectIterationTask<V> nestedUserTask) {
			this.nestedUserTask = nestedUserTask;
			this.timestamp = timestamp;
			this.expired.clear();
		}

		@Override
		public void itarate(Object o) {
			final V value = clazz.cast(o);
			itarate(timestamp, value);
		}

		public void itarate(final long timestamp, final V value) {

			// For an expired value, onExpiry runs before itarate; itarate runs for every value,
			// expired or not.
			if (value.isExpired(timestamp)) {
				expired.add(value);

				if (nestedUserTask != null)
					nestedUserTask.onExpiry(value);
			}

			if (nestedUserTask != null)
				nestedUserTask.itarate(timestamp, value);
		}
	}
}
