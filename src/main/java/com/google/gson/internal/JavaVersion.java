/*
 * Finds the running JVM's major version once, from the java.version property, and serves it
 * through two static getters. Old "1.x" version strings are mapped to x, so both numbering styles
 * compare on one scale.
 */
package com.google.gson.internal;

/**
 * Simple utility class used to query the JVM version.
 */
public abstract class JavaVersion {
    /**
     * Computed once when the class loads; a non-numeric leading part makes parseInt throw and
     * fails class initialization.
     */
    private static final int majorJavaVersion = determineMajorJavaVersion();

    // Versions before 9 report as "1.x", so the major version is then the second part.
    private static int determineMajorJavaVersion() {
        // Splits on dots, underscores and dashes, so "1.x" strings yield x and others their
        // leading number.
        String[] parts = System.getProperty("java.version").split("[._-]");
        int first = Integer.parseInt(parts[0]);
        // For example, "1.8.0_292" splits into 1, 8, 0 and 292 and returns 8. "17.0.2" fails this
        // test and returns 17, and a bare "1" has no second part, so it returns 1.
        if (first == 1 && parts.length > 1) {
            return Integer.parseInt(parts[1]);
        }
        return first;
    }

    /**
     * Returns the major Java version, i.e. '7' for Java 7, '8' for Java 8, '9' for Java 9, ...
     */
    public static int getMajorJavaVersion() {
        return majorJavaVersion;
    }

    /**
     * Tells whether the current JVM version is Java 9 or newer.
     */
    public static boolean isJava9OrLater() {
        return majorJavaVersion >= 9;
    }
}
