package com.selvitia.wrapper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The base of tests that run the app: each starts with the app's own Application and no
 * singletons left from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void resetSingletons() throws ReflectiveOperationException {
        AppRunner.reset();
    }
}
