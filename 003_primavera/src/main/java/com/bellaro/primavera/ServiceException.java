package com.bellaro.primavera;

/**
 * Specialized exception for Service class
 */
public class ServiceException extends Exception {
	/**
	 * Constructor
	 * 
	 * @param strMessage error message
	 */
	public ServiceException(String strMessage) {
		// The message becomes the exception message, with no cause attached.
		super(strMessage);
	}

	/**
	 * Constructor
	 * 
	 * @param e exception
	 */
	public ServiceException(Exception e) {
		// The exception is kept as the cause, and the message is taken from its toString.
		super(e);
	}
}
