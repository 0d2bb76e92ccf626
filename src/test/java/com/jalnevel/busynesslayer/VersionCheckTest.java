/*
 * Checks the version check against the StandIn server, which is set up before every test. The
 * helper builds a CommonBL on the Robolectric application with a StandIn.Answer, requires
 * versionCheck to return true, and returns the Response that answer.await() gives. Version code 29
 * is expected to come back as a WS_VersionCheck answer without error and with data "true", and
 * version code 28 is expected to come back with "false".
 */
package com.jalnevel.busynesslayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnevel.StandIn;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    private Response versionCheck(int versionCode) {
        StandIn.Answer answer = new StandIn.Answer();
        assertTrue(new CommonBL(RuntimeEnvironment.getApplication(), answer).versionCheck(versionCode, "Android"));
        return answer.await();
    }

    @Test
    public void currentVersionIsTrueAndOldVersionIsFalse() {
        Response current = versionCheck(29);
        assertEquals(ServiceMethods.WS_VersionCheck, current.method);
        assertFalse(current.isError);
        assertEquals("true", current.data);
        assertEquals("false", versionCheck(28).data);
    }
}
