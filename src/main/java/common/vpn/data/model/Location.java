/*
 * Plain holder that Gson fills by field name, so the JSON keys must match the field names exactly;
 * absent keys leave the strings null and isActive false.
 */
package common.vpn.data.model;

/**
 * One VPN server location, as the "free-servers" database node holds it and Gson maps it.
 */
public class Location {
    private String name;
    private String flag;
    private boolean isActive;
    private String configFile;
    private String userName;
    private String password;

    public String getName() {
        return name;
    }

    /**
     * The URL of the location's flag image.
     */
    public String getFlag() {
        return flag;
    }

    /**
     * Named getIsActive rather than isActive, matching both the field and the JSON key "isActive".
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     * The OpenVPN configuration that connectVpn hands to the tunnel.
     */
    public String getConfigFile() {
        return configFile;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
