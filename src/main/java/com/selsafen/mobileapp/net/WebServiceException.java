/*
 * A checked exception that send throws when a request fails or an error reply has no body.
 */
package com.selsafen.mobileapp.net;

/**
 * A request that got no answer from the server: it could not be sent, or the reply had no body.
 */
public final class WebServiceException extends Exception {
    WebServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
