/*
 * Opens a TCP socket to the AMI server named in the connection parameters and hands it to the
 * AmiSocket base class. Incoming buffers are parsed into messages, tagged INCOMING and passed to
 * the owning AmiClientConnection. Outgoing messages are tagged OUTGOING before the base class
 * sends them. Socket termination is forwarded to the owning connection, which cleans up and
 * reports the disconnect.
 */
package com.briravel.amistream.connection.client;

import com.briravel.amistream.connection.both.ami.AmiSocket;
import com.briravel.amistream.data.MessageBuffer;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.parsers.AmiMessageParser;
import com.briravel.commons.enums.io.EDirection;

import java.io.IOException;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmiClientSocket extends AmiSocket {
    protected Logger log = LoggerFactory.getLogger(AmiClientSocket.class);

    private String host;
    private int port;

    private AmiClientConnection asteriskAmiConnection;
    private AmiMessageParser parser;

    public AmiClientSocket(ClientConnection clientConnection, AmiClientConnection asteriskAmiConnection) {
        super("AmiClientSocket", clientConnection.getConnectionParameters().getName());

        // Host and port are copied once, so changes to the parameters after construction do not
        // affect this socket.
        this.host = clientConnection.getConnectionParameters().getHostname();
        this.port = clientConnection.getConnectionParameters().getPort();

        this.asteriskAmiConnection = asteriskAmiConnection;
        this.parser = new AmiMessageParser(clientConnection);
    }

    //-----------------------------------------------------------------
    // Overrides
    //
    public synchronized boolean start() {
        try {
            // The Socket constructor connects at once and blocks until it succeeds or fails.
            Socket socket = new Socket(this.host, this.port);
            super.start(socket);

            return true;
        } catch (IOException e) {
            // A refused connection is told apart from other I/O errors only by the text of the
            // exception message.
            if (e.getMessage().contains("Connection refused: connect")) {
                log.debug(String.format("AMI server is unreachable via %s:%d. Seems that server is not enabled or connection refused by firewall.", this.host, this.port));
            } else {
                log.debug(String.format("Unable to connect to AMI server [%s:%d]: %s ", this.host, this.port, e.getMessage()));
            }

            return false;
        } catch (Throwable e) {
            log.error("Unhandled exception occured while connecting to Asterisk " + this.host + ":" + this.port, e);
        }

        return false;
    }

    //-----------------------------------------------------------------
    // Коммуникация с родительским классом
    //
    @Override
    protected void processIncomingAmiMessage(MessageBuffer buffer) {
        AmiMessage amiMessage = parser.parse(buffer);

        // Это происходит, когда сообщение curreupted.
        // Чобы не обрушивать соединение, здесь мы просто пропускаем такие сообщения
        if (amiMessage == null) {
            return;
        }

        // Tagging happens only after a message parses successfully, so skipped messages are never
        // tagged or forwarded.
        AmiMessage.Package.setIoData(amiMessage, EDirection.INCOMING);
        asteriskAmiConnection.processIncomingAmiMessage(amiMessage);
    }

    @Override
    public void sendAmiMessage(AmiMessage amiMessage) throws IOException {
        AmiMessage.Package.setIoData(amiMessage, EDirection.OUTGOING);
        super.sendAmiMessage(amiMessage);
    }

    @Override
    protected void processAmiConnectionTerminated() {
        asteriskAmiConnection.processAmiConnectionTerminated();
    }
}
