package com.briravel.amistream.protocol.messages;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.conf.versions.AmiVersionSpecificParser;
import com.briravel.amistream.protocol.headers.ActionIdHeader;
import com.briravel.amistream.protocol.headers.ChannelHeader;
import com.briravel.amistream.protocol.headers.common.Header;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.events.AmiEvent;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;
import com.briravel.amistream.protocol.messages.special.AmiMsgSpecial;
import com.briravel.commons.enums.io.EDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main protocol abstraction class.
 */
public class AmiMessage {
	
	/**
	 * Type of communication tool used during target communication
	 */
	private final ConnectionType processorType;
	
	/**
	 * Human identifier of entity in communication interface.
	 */
	private final String processorId;
	
	/**
	 * The type of AMI msg (helpful for classification)
	 */
	private final AmiMessageType amiMessageType;
	
	/**
	 * Where this message comes from or goes to. In the moment of parsing (or before sending, resp.) it is unknown.
	 * - It is set via {@link Package#setIoData(AmiMessage, EDirection)} together with ioTimestamp.
	 */
	private EDirection direction;
	
	/**
	 * Timestamp in milliseconds of message I/O time (it is not parsing or message creation date)
	 */
	private long ioTimestamp;

	/**
	 * Holds one header per type, and a later header of the same type replaces the earlier one;
	 * orderedForOutput keeps every header, duplicates included.
	 */
	private Map<AmiHeaderType, Header> headers = new HashMap<>();
	
	/**
	 * List of headers in original order. This is used in generating of AMI format.
	 */
	private List<Header> orderedForOutput = new ArrayList<>();
	
	
	/**
	 * Creates new AMI message.
	 *
	 * @param amiMessageType
	 * @param processorType
	 * @param processorId
	 */
	public AmiMessage(AmiMessageType amiMessageType, ConnectionType processorType, String processorId) {
		this.amiMessageType = amiMessageType;
		this.processorType = processorType;
		this.processorId = processorId;
	}
	
	
	/**
	 * 
	 * @return Type of communication tool used during target communication
	 */
	public ConnectionType getProcessorType() {
		return processorType;
	}


	/**
	 *
	 * @return Human identifier of entity in communication interface.
	 */
	public String getProcessorId() {
		return processorId;
	}


	/**
	 * 
	 * @return type of this message
	 */
	public AmiMessageType getMessageType() {
		return amiMessageType;
	}
	
	
	/**
	 * 
	 * @return direction of message
	 */
	public EDirection getDirection() {
		return direction;
	}

	
	public long getIoTimestamp() {
		return ioTimestamp;
	}


	public boolean containsActionId() {
		return headers.containsKey(AmiHeaderType.ACTION_ID);
	}
	
	public String getActionId() {
		ActionIdHeader header = getActionIdHeader();
		return (header!=null)? header.getValue() : null;
	}
	
	public ActionIdHeader getActionIdHeader() {
		return getHeader(AmiHeaderType.ACTION_ID, ActionIdHeader.class);
	}
	

	public boolean hasChannelIdHeader() {
		return headers.containsKey(AmiHeaderType.CHANNEL);
	}
	
	public String getChannelId() {
		ChannelHeader header = getChannelHeader();
		if (header == null) return null;
		
		// The channel id is taken through the version-specific parser rather than straight from
		// the header value.
		return AmiVersionSpecificParser.parseChannelIdHeader(header);
	}
	
	public ChannelHeader getChannelHeader() {
		return getHeader(AmiHeaderType.CHANNEL, ChannelHeader.class);
	}
	
	
	public void addHeader(Header header) {
		headers.put(header.getType(), header);
		// Both collections have to be updated together, otherwise lookup and output stop matching.
		orderedForOutput.add(header);
	}
	
	public boolean containsHeader(Class<?> requiredType) {
		// If the class has no usable TYPE field, headerType is null and the lookup checks for a
		// null key, which HashMap allows.
		AmiHeaderType headerType = Header.getType(requiredType);
		return headers.containsKey(headerType);
	}

	public boolean containsHeader(AmiHeaderType headerType) {
		return headers.containsKey(headerType);
	}


	public Header getHeader( AmiHeaderType type ) {
		return headers.get(type);
	}

	public <T extends Header> T getHeader( AmiHeaderType type, Class<T> requiredType ) {
		// Returns null when the header is missing; the cast is unchecked, so a wrong requiredType
		// only fails later at the caller's assignment.
		if (!headers.containsKey(type)) return null;

		@SuppressWarnings("unchecked")
		T header = (T) headers.get(type);
		return header;
	}

	public <T extends Header> T getHeader( Class<T> requiredType ) {
		// Resolving the type by reflection makes this lookup slower than the AmiHeaderType
		// overload.
		AmiHeaderType headerType = Header.getType(requiredType);
		if (!headers.containsKey(headerType)) return null;

		@SuppressWarnings("unchecked")
		T header = (T) headers.get(headerType);
		return header;
	}

	
	/**
	 * Will generate and return complete input string representing this message in original format (as it comes from
	 * Asterisk or as it should be sent to Asterisk).
	 * 
	 * @deprecated use {@link #toTextPresentation} method
	 * @return Complete input string containing whole message and header-value separation characters
	 */
	@Deprecated
	public String toAmiFormat() {
		StringBuffer builder = new StringBuffer();
		for (Header h : orderedForOutput) {
			builder.append(h.toAmiFormat());
		}
		return builder.toString();
	}
	
	/**
	 * Will generate and return text presentation of this AMI message suitable for debugging.
	 * 
	 * @return Complete text presentation with new line separators and text representation of header name
	 * and header text presentation
	 */
	public String toTextPresentation() {
		StringBuffer builder = new StringBuffer();
		for (Header h : orderedForOutput) {
			// Uses a bare LF, unlike the CRLF of toAmiFormat; this output is for reading, not for
			// the wire.
			builder.append( h.toTextPresentation() + "\n" );
		}
		return builder.toString();
	}
	
	

	@Override
	public String toString() {
		return toTextPresentation();
	}


	// ================================================================================================================
	// cast methods
	// ================================================================================================================
	public interface ActionCastMethods {
		public AmiAction toAction();
		public AmiEvent toEvent();
		public AmiResponse toResponse();
		public AmiMsgSpecial toSpecialMsg();
	}
	
	/**
	 * Provides casting of this message to its concrete subclasses.
	 * 
	 * @return object with cast methods for this message
	 */
	public ActionCastMethods cast() {
		
		final AmiMessage msg = this;
		
		// Each cast throws ClassCastException if this message is not of the requested subclass.
		return new ActionCastMethods() {
			@Override
			public AmiAction toAction() {
				return (AmiAction) msg;
			}

			@Override
			public AmiEvent toEvent() {
				return (AmiEvent) msg;
			}

			@Override
			public AmiResponse toResponse() {
				return (AmiResponse) msg;
			}

			@Override
			public AmiMsgSpecial toSpecialMsg() {
				return (AmiMsgSpecial) msg;
			}
		};
	}

	
	
	/**
	 * Direction and timestamp are assigned only here, so they stay null and 0 until I/O happens.
	 */
	public static class Package {

		/**
		 * Set direction and I/O timestamp -> should be called when message I/O is known.
		 * 
		 * @param message
		 * @param direction
		 */
		public static void setIoData( AmiMessage message, EDirection direction ) {
			message.direction = direction;
			// Time when I/O took place, not when the message was created or parsed.
			message.ioTimestamp = System.currentTimeMillis();
		}
		
	}
	
}
