package com.briravel.amistream.protocol.headers.common;

import com.briravel.amistream.protocol.conf.AmiHeaderType;

import java.lang.reflect.Field;

/**
 * Class that represents Asterisk Manager Interface header. 
 * These headers are key-value pairs used in various AMI messages.
 * 
 * It is up to implementing classes what shall be key and what value.
 */
public abstract class Header {

	/**
	 * The header type (what header type is it)
	 */
	private final AmiHeaderType type;

	
	/**
	 * Constructor or this abstract class that initializes the header type.
	 * 
	 * @param type
	 */
	protected Header(AmiHeaderType type) {
		this.type = type;
	}

	
	/**
	 * Returns AMI header type
	 * 
	 * @return
	 */
	public AmiHeaderType getType() {
		return type;
	}

	/**
	 * Returns presentation of header type used in AMI communication.
	 * 
	 * @return
	 */
	public String getTypeAsString() {
		return this.type.getAmiName();
	}
	
	
	/**
	 * Creates text representation of this AMI header
	 * 
	 * @return AMI formated string
	 */
	public String toAmiFormat() {
		// Each header becomes one line ending in CRLF; the blank line that closes a message is not
		// added here.
		return toTextPresentation() + "\r\n";
	}
	
	/**
	 * Creates string representation of this header suitable for debugging reasons.
	 * 
	 * @return
	 */
	public abstract String toTextPresentation();

	
	@Override
	public String toString() {
		return toTextPresentation();
	}

	   /**
	    * Method support accessing static TYPE attribute of AmiHeader descendant (if the attribute is declared for that descendant)
	    * 
	    * will be invoked with argument:
	    *   XXXHeader.class
	    *   
	    * method will access:
	    *   Class XXXHeader.TYPE;
	    * 
	    * @param clazz Class of AMI header implementation from classpath with accessible
	    * @return null if the class has no public TYPE attribute of type AmiHeaderType, or it cannot be accessed
	    */
	   public static AmiHeaderType getType( Class<?> clazz ) {
		   // Returns null if the class has no public TYPE field, if that field is not declared
		   // exactly as AmiHeaderType, or if it cannot be read; callers must handle null.
		   Field field = null;
		   try {
			   field = clazz.getField("TYPE");
		   } catch (NoSuchFieldException | SecurityException e) {
			   e.printStackTrace();
			   return null;
		   }
		   
		   // check type of the TYPE attribute
		   Class<?> fieldType = field.getType();
		   // The check is exact equality, so a field declared as a supertype or as Object is
		   // rejected even if it holds an AmiHeaderType.
		   if (fieldType != AmiHeaderType.class) return null;
		   
		   // TYPE field is AmiHeaderType, access value of that attribute statically
		   AmiHeaderType result;
		try {
			// TYPE is static, so the argument passed to get is ignored; any object would do here.
			result = (AmiHeaderType) field.get(AmiHeaderType.class);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	   }
	
}
