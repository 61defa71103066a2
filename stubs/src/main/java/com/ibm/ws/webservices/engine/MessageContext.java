/*
 * Stand-in for the SOAP engine's message context (com.ibm.ws.webservices.engine), which no registry
 * serves: it holds the HTTP request of the SOAP call that the current thread is serving, so an
 * endpoint can read the caller and the caller's locale.
 */
package com.ibm.ws.webservices.engine;

import javax.servlet.http.HttpServletRequest;

public class MessageContext {

    private static final ThreadLocal<MessageContext> CURRENT = new ThreadLocal<MessageContext>();

    private final HttpServletRequest request;

    public MessageContext(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * The context of the call the current thread serves, or null outside a call.
     */
    public static MessageContext getCurrentThreadsContext() {
        return CURRENT.get();
    }

    public static void setCurrentThreadsContext(MessageContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
    }

    public HttpServletRequest getHttpServletRequest() {
        return request;
    }
}
