package c.b.a.a.a;

/**
 * Stand-in for AppUpdater's errors.
 */
public enum a_2 {
    NETWORK_NOT_AVAILABLE,
    UPDATE_NOT_FOUND
}
