package com.pelleren.utils;

/**
 * The SDK's checked error. The message says what failed, for example the server's refusal or a
 * network problem, and is what PellerenListener.onPellerenError receives.
 */
public class PellerenError extends Exception {

	/**
	 * Exceptions are Serializable, and the fixed id keeps serialized forms readable.
	 */
	private static final long serialVersionUID = 1L;

	public PellerenError(String message){
		super(message);
	}
}
