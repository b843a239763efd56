package com.briravel.amistream.protocol.messages.actions;

import com.briravel.amistream.conf.ConnectionType;
import com.briravel.amistream.protocol.conf.AmiActionType;
import com.briravel.amistream.protocol.headers.ActionHeader;
import com.briravel.amistream.protocol.headers.ActionIdHeader;
import com.briravel.amistream.protocol.headers.ChannelHeader;
import com.briravel.amistream.protocol.headers.common.Header;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.AmiMessageType;

/**
 * The basic action class. It is not expected to be used directly but abstractions built
 * over this class.
 * 
 * <p>
 * These message typically consist of {@link ActionHeader} and some others headers more, that are established from
 * concrete object of this class (action type).
 */
public class AmiAction extends AmiMessage {
	
	/**
	 * Variable always set.
	 */
	private ActionHeader actionHeader;
	
	/**
	 * Filled when an {@link ActionIdHeader} was added via {@link #addHeader(Header)}.
	 */
	private ActionIdHeader actionIdHeader;
	
	/**
	 * Filled when a {@link ChannelHeader} was added via {@link #addHeader(Header)}.
	 */
	private ChannelHeader channelHeader;
	

	/**
	 * Create new instance of {@link AmiAction}. It is recommended to use constructor of the
	 * concrete actions.
	 *
	 * @param amiActionType type of this action
	 * @param processorType type of processor
	 * @param processorId identification of concrete processor instance according to processor type
	 */
	public AmiAction( AmiActionType amiActionType, ConnectionType processorType, String processorId ) {
		super(AmiMessageType.ACTION, processorType, processorId);
		this.actionHeader = new ActionHeader( amiActionType );
		// Added through the overridden addHeader, which assigns actionHeader again to the same
		// object.
		addHeader(this.actionHeader);
	}
	
	/**
	 * Create new instance of {@link AmiAction}. It is recommended to use constructor of the
	 * concrete actions.
	 * 
	 * @param actionHeader
	 * @param processorType
	 * @param processorId
	 */
	public AmiAction( ActionHeader actionHeader, ConnectionType processorType, String processorId ) {
		super(AmiMessageType.ACTION, processorType, processorId);
		// A null actionHeader would make super.addHeader throw a NullPointerException when it
		// calls getType.
		this.actionHeader = actionHeader;
		addHeader(this.actionHeader);
	}
	
	
	public AmiActionType getActionType() {
		return (actionHeader != null)? actionHeader.getValue() : null;
	}
	
	public ActionHeader getActionHeader() {
		return actionHeader;
	}
	
	
	@Override
	public String getActionId() {
		return (actionIdHeader != null)? actionIdHeader.getValue() : null;
	}
	
	@Override
	public ActionIdHeader getActionIdHeader() {
		return actionIdHeader;
	}


	
	@Override
	public String getChannelId() {
		// Returns the raw header value and does not use the version-specific parsing that
		// AmiMessage.getChannelId applies.
		return (channelHeader != null)? channelHeader.getValue() : null;
	}
	
	@Override
	public ChannelHeader getChannelHeader() {
		return channelHeader;
	}
	
	

	/**
	 * Overridden method specially for action header instances. It will fill private variables according to concrete header type
	 * (action, action id or channel header). After that the original implementation is called to provide instances of headers
	 * alternative way (e.g. via {@link #getHeader(AmiHeaderType)} or {@link #toAmiFormat()}).
	 *
	 * @param header Action Header entity
	 */
	@Override
	public void addHeader(Header header) {
		// The cached fields always hold the most recent header of each kind, which matches how the
		// map replaces entries.
		if ( header instanceof ActionHeader ) {
			this.actionHeader = (ActionHeader) header;
		} else if ( header instanceof ActionIdHeader ) {
			this.actionIdHeader = (ActionIdHeader) header;
		} else if ( header instanceof ChannelHeader ) {
			this.channelHeader = (ChannelHeader) header;
		}

		// Must still be called so the map and the output order also contain the header.
		super.addHeader(header);
	}

	

	@Override
	public String toTextPresentation() {
		String action = actionHeader.getValueAsString();
		String channelId = getChannelId();
		String actionId = getActionId();
		
		channelId = (channelId!=null)? "ChannelId="+channelId : "ChannelId=N/A";
		actionId = (actionId!=null)? "ActionId="+actionId : "ActionId=N/A";
		
		return String.format("AmiAction[%20s, %40s, %20s]", action, channelId, actionId );
	}


	@Override
	public String toString() {
		return toTextPresentation();
	}

	
}
