/*
 * Holds the one ip string that Gson reads from the service's reply; getIp returns null if the key
 * is absent.
 */
package com.vpn.api.model;

/**
 * The IP service's answer, {"ip": "..."}, as Gson maps it.
 */
public class IpInfo {
    private String ip;

    public String getIp() {
        return ip;
    }
}
