package c.b.a.a.a;

/**
 * Stand-in for AppUpdater's update sources.
 */
public enum c_2 {
    GOOGLE_PLAY
}
