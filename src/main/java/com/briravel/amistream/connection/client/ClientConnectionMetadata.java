/*
 * Read-only name and index of a client connection. ClientConnection fills the fields through
 * package access.
 */
package com.briravel.amistream.connection.client;

public class ClientConnectionMetadata {
    int index;
    String name;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
