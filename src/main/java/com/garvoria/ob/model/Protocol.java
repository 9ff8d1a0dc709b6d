/*
 * Contract for a URL scheme: its text prefix and its default port.
 */
package com.garvoria.ob.model;

public interface Protocol {
    public static final String PROTOCOL_DELIMITER = "://";

    public String getProtocolString();

    public int getPort();
}
