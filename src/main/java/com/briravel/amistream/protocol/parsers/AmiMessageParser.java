package com.briravel.amistream.protocol.parsers;

import com.briravel.amistream.connection.both.Connection;
import com.briravel.amistream.data.MessageBuffer;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.headers.ActionHeader;
import com.briravel.amistream.protocol.headers.EventHeader;
import com.briravel.amistream.protocol.headers.ResponseHeader;
import com.briravel.amistream.protocol.headers.common.Header;
import com.briravel.amistream.protocol.headers.special.SpecialHeader;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.AmiMessageType;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.events.AmiEvent;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;
import com.briravel.amistream.protocol.messages.special.AmiMsgSpecial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Поток >>AMI MESSAGE>> преобразется в объект - прообраз сообщения
 */
public class AmiMessageParser {
    protected final Logger log = LoggerFactory.getLogger(AmiMessageParser.class);
    private Connection connection;

    public AmiMessageParser(Connection connection) {
        this.connection = connection;
    }
    
    /**
     * Из потока AMI-MESSAGE строится объект AmiMessage со списком заголовков
     */
    public AmiMessage parse(MessageBuffer buffer) {
        // Only the last header of each type, but the first special line, is kept here, so the map
        // decides the message kind while the list keeps every line in arrival order.
        Map<AmiHeaderType, Header> headersMap = new HashMap<>();

        List<Header> sortedHeaders = new ArrayList<>();
        for (String line : buffer.getContent()) {
            Header header = AmiHeaderParser.parse(line);

            // A repeated type is logged but not rejected; UNKNOWN and AMI_SPECIAL lines may
            // legitimately appear more than once.
            if (header.getType() != AmiHeaderType.UNKNOWN 
                && header.getType() != AmiHeaderType.AMI_SPECIAL 
                && headersMap.containsKey(header.getType())) {
                log.error("AMI MESSAGE HAS SEVERAL HEADERS OF TYPE: " + header.getType() + "[" + line + "] !!!");
            }

            if (header.getType() == AmiHeaderType.UNKNOWN) {
                log.trace("AMI message has unknown header: " + line + "!");
            }

            // Unknown headers are stored too, so they still reach the message through the ordered
            // list.
            if (header.getType() != AmiHeaderType.AMI_SPECIAL || !headersMap.containsKey(AmiHeaderType.AMI_SPECIAL)) {
                headersMap.put(header.getType(), header);
            }
            sortedHeaders.add(header);
        }

        return createMessage(headersMap, sortedHeaders);
    }

    /**
     * В этом методе созданное сообщение заполняется полученными заголовками
     *
     * @param headersMap заголовки по типам
     * @param sortedHeaders заголовки в порядке получения
     * @return заполненное сообщение
     */
    private AmiMessage createMessage(Map<AmiHeaderType, Header> headersMap,
    List<Header> sortedHeaders) {

        // This call removes the header that fixed the message kind from the map, which the loop
        // below relies on.
        AmiMessage result = createMessagePrototype(headersMap);
    
        for(Header amiHeader : sortedHeaders) {
            // Skips every header whose type is no longer in the map, so the type-defining header
            // is not added twice; its duplicates of the same type are skipped as well, except the
            // later lines of a special message, which make up its body.
            if (!headersMap.containsKey(amiHeader.getType())
                    && (amiHeader.getType() != AmiHeaderType.AMI_SPECIAL || amiHeader == result.getHeader(AmiHeaderType.AMI_SPECIAL))) {
                // заголовков такого типа нет - выскакиваем
                continue;
            }   
            result.addHeader(amiHeader);
        }
        return result;
    }

    /**
     * Создает прототип объекта на основе имеющихся полей прототипа
     */
    private AmiMessage createMessagePrototype(Map<AmiHeaderType, Header> headers) {
        // The checks run in a fixed order: a message holding both Event and Response headers
        // becomes an event.
        if (headers.containsKey(AmiHeaderType.EVENT)) {
            EventHeader eventHeader = (EventHeader) headers.remove(AmiHeaderType.EVENT);
            return new AmiEvent(eventHeader, connection.getType(), connection.getId().getValue());
        }
        if (headers.containsKey(AmiHeaderType.ACTION)) {
            ActionHeader actionHeader = (ActionHeader) headers.remove(AmiHeaderType.ACTION);
            return new AmiAction(actionHeader, connection.getType(), connection.getId().getValue());
        }
        if (headers.containsKey(AmiHeaderType.RESPONSE)) {
            ResponseHeader responseHeader = (ResponseHeader) headers.remove(AmiHeaderType.RESPONSE);
            return new AmiResponse(responseHeader, connection.getType(), connection.getId().getValue());
        }
        if (headers.containsKey(AmiHeaderType.AMI_SPECIAL)) {
            SpecialHeader specialHeader = (SpecialHeader) headers.remove(AmiHeaderType.AMI_SPECIAL);
            return new AmiMsgSpecial(specialHeader, connection.getType(), connection.getId().getValue());
        }

        log.warn("Can't determne message type");
        // With no type-defining header the message is still returned, as UNKNOWN, rather than
        // failing.
        return new AmiMessage(AmiMessageType.UNKNOWN, connection.getType(), connection.getId().getValue());
    }
    
}
