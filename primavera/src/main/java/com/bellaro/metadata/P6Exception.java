package com.bellaro.metadata;

/**
 * Specialized exception for Service class
 */
public class P6Exception extends Exception {
	/**
	 * Constructor
	 * 
	 * @param strMessage error message
	 */
	public P6Exception(String strMessage) {
		// The message becomes the exception message, with no cause attached.
		super(strMessage);
	}

	/**
	 * Constructor
	 * 
	 * @param e exception
	 */
	public P6Exception(Exception e) {
		// The exception is kept as the cause, and the message is taken from its toString.
		super(e);
	}
}
