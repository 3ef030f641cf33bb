package com.google.gson.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JavaVersionTest {

    @Test
    public void reportsTheRunningMajorVersion() {
        assertEquals(Runtime.version().feature(), a_2.a());
        assertTrue(a_2.b());
    }
}
