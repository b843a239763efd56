package com.briravel.amistream.protocol.headers.special;

/**
 * Special header wrapping the AMI version at connection to Asterisk.
 * 
 * The initial entity looks like:
 * Asterisk Call Manager/x.y.z
 * where:
 *   x,y,z are major,minor,patch numbers of version solely that comes from here
 */
public class SpecialWelcomeHeader extends SpecialHeader {

	/**
	 * String of version specification
	 */
	private final String amiVersion;

	public SpecialWelcomeHeader(String amiVersion) {
		// The stored value is the full welcome line, while getAmiVersion returns only the part
		// after the slash.
		super("Asterisk Call Manager/" + amiVersion);
		this.amiVersion = amiVersion;
	}
	
	public String getAmiVersion() {
		return amiVersion;
	}

}
