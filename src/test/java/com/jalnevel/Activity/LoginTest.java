package com.jalnevel.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalnevel.StandIn;
import com.jalnevel.utilities.SharedPreferenceClass;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    @Test
    public void passwordLoginSavesTheUserAndOpensHome() {
        JSONObject user = StandIn.newUser();
        Intent next = StandIn.logIn(user);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferenceClass prefs = new SharedPreferenceClass(RuntimeEnvironment.getApplication());
        assertEquals(user.optString("userId"), prefs.getPrefValue("userId"));
        assertEquals("35", prefs.getPrefValue("age"));
    }
}
