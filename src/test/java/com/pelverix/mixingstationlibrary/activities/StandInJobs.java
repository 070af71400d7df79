package com.pelverix.mixingstationlibrary.activities;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInMixer;

/** The fixture of the job tests on connected pages: a StandInSession per test, at 800x480. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class StandInJobs {

    protected StandInMixer mixer;
    protected StandInSession app;

    @Before
    public void connect() throws Exception {
        app = new StandInSession();
        mixer = app.mixer;
    }

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }
}
