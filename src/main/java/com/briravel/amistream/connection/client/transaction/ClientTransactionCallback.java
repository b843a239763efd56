/*
 * Callback that ClientActionTransaction's default success handling calls with the completed
 * transaction.
 */
package com.briravel.amistream.connection.client.transaction;

public interface ClientTransactionCallback
{
    public void onCompletion(ClientActionTransaction transaction);
}
