/*
 * Callback for a map scan: itarate for each value, onExpiry for expired ones.
 */
package com.briravel.commons.data.expirable;

public interface ExpirableObjectIterationTask<V extends ExpirableObject> {

	void itarate(long timestamp, V object);

	void onExpiry(V object);
}
