/* Stands in for the server's integration exception. */
package com.dassault_systemes.vplmintegration.sdk;

public class VPLMIntegException extends Exception {
	public VPLMIntegException() {
	}

	public VPLMIntegException(String message) {
		super(message);
	}

	public VPLMIntegException(Throwable cause) {
		super(cause);
	}
}
