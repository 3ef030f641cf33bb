package c.b.a.a.c;

/**
 * Stand-in for AppUpdater's update: the store's latest version and its release notes.
 */
public class b_2 {
    private String latestVersion;
    private String releaseNotes;

    public String a() {
        return latestVersion;
    }

    /**
     * The release notes.
     */
    public String c() {
        return releaseNotes;
    }
}
