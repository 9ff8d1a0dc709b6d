/*
 * The HTTPS and HTTP schemes, each with its prefix and default port.
 */
package com.garvoria.ob.model;

public enum Protocols implements Protocol {
    HTTPS("https://", 443),
    HTTP("http://", 80);

    private String protocolString;
    private int port;

    private Protocols(String value, int port) {
        this.protocolString = value;
        this.port = port;
    }

    public boolean isSSL() {
        return this == HTTPS;
    }

    public String getProtocolString() {
        return protocolString;
    }

    @Override
    public int getPort() {
        return port;
    }

    public static Protocol find(String protStr) {
        String searchStr = protStr;
        if (!searchStr.endsWith(PROTOCOL_DELIMITER))
            searchStr += PROTOCOL_DELIMITER;

        for (Protocols prot : Protocols.values()) {
            if (prot.protocolString.equals(searchStr)) {
                return prot;
            }
        }
        return null;
    }

    /**
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString() {
        return protocolString;
    }
}
