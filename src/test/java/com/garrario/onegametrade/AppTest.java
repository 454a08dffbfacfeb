package com.garrario.onegametrade;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: Robolectric, and every screen a test opened closed after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void closeScreens() {
        AppHarness.closeAll();
    }
}
