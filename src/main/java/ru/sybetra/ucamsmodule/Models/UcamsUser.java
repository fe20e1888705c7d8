/*
 * Signed-in user record; protocol is kept as an int so it fits a table column, and
 * getProtocol(boolean) turns it back into a scheme prefix.
 */
package ru.sybetra.ucamsmodule.Models;

import ru.sybetra.ucamsmodule.Network.NetworkHelper;

/**
 * A signed-in camera server user (table UcamsUser, key username). token is the camera server
 * token, tokenSH the app's access token it was obtained with, protocol a NetworkHelper.Protocol
 * value (asInt) and url the camera server address.
 */
public class UcamsUser {
    private String username;
    private String token;
    private String tokenSH;
    private int protocol;
    private String url;

    /**
     * URL scheme with "://" for media addresses. Under COMPOSITE, Flussonic addresses use http
     * and everything else https.
     */
    public String getProtocol(boolean forFlussonic) {
        if (protocol == NetworkHelper.Protocol.HTTP.asInt()) return "http://";
        if (protocol == NetworkHelper.Protocol.HTTPS.asInt()) return "https://";
        return forFlussonic ? "http://" : "https://";
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenSH() {
        return tokenSH;
    }

    public void setTokenSH(String tokenSH) {
        this.tokenSH = tokenSH;
    }

    /**
     * Raw int form; the overload getProtocol(boolean) gives the scheme text.
     */
    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
