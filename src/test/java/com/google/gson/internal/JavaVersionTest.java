/*
 * Checks JavaVersion against the feature number from the JVM's own Runtime.version(), and also
 * expects version 9 or later, so it passes only on such a runtime.
 */
package com.google.gson.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JavaVersionTest {

    @Test
    public void reportsTheRunningMajorVersion() {
        assertEquals(Runtime.version().feature(), JavaVersion.getMajorJavaVersion());
        assertTrue(JavaVersion.isJava9OrLater());
    }
}
