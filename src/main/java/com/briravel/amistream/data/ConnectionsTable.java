/*
 * Keeps client connections in two places: a map keyed by the string value of their Id, for lookup,
 * and a list in insertion order, for values and size. add and both remove methods update both
 * structures.
 */
package com.briravel.amistream.data;

import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.commons.data.uid.Id;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionsTable<T extends ClientConnection> {
	private Map<String,T> connections;
	private List<T> list;

	public ConnectionsTable() {
		connections = new ConcurrentHashMap<String,T>();
	    list = new CopyOnWriteArrayList<T>();
	}

	public void add(T connection) {
		// A second connection with the same Id value replaces the map entry, but the list keeps
		// both.
		String key = connection.getId().getValue();
		this.connections.put(key,connection);
		this.list.add(connection);
	}

	public T get(Id id) {
		String key = id.getValue();
		return this.connections.get(key);
	}

	public T remove(T connection) {
		// Drops this exact object from the list, then removes by Id, which also drops whatever map
		// entry holds that Id.
		this.list.remove(connection);
		
		return remove(connection.getId());
	}

	public T remove(Id id) {
		String key = id.getValue();
		T result = this.connections.remove(key);
		if (result != null) {
			this.list.remove(result);
		}
		
		return result;
	}

	public Collection<T> values() {
		// Returns the live CopyOnWriteArrayList, so iteration works on a snapshot and is not
		// disturbed by concurrent add or remove.
		return this.list;
	}

	public int size() {
		return this.list.size();
	}
}
