package de.blinkt.openvpn.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for OpenVPN's connection status (the real tunnel needs a device): keeps the listeners
 * and whether a tunnel is active, and passes every state the service reports to each listener.
 */
public class VpnStatus {
    private static final List<StateListener> listeners = new ArrayList<>();
    private static boolean active;

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    public enum ConnectionStatus {
        LEVEL_CONNECTED,
        LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
        LEVEL_NOTCONNECTED
    }

    /**
     * True from a start until a stop.
     */
    public static synchronized boolean a() {
        return active;
    }

    /**
     * Adds the listener; one that is already there is not added again.
     */
    public static synchronized void a(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void b(StateListener listener) {
        listeners.remove(listener);
    }

    static void updateState(String state, ConnectionStatus level) {
        List<StateListener> current;
        synchronized (VpnStatus.class) {
            active = level != ConnectionStatus.LEVEL_NOTCONNECTED;
            current = new ArrayList<>(listeners);
        }
        for (StateListener listener : current) {
            // The log message repeats the state and the resource ID is always 0, where OpenVPN
            // passes a real message and string resource.
            listener.updateState(state, state, 0, level);
        }
    }
}
