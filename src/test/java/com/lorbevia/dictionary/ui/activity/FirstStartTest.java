/*
 * Follows a first launch with no dictionary built. MainActivity finishes at once and starts
 * InitializationActivity, which builds the database, finishes and starts MainActivity. A start
 * after that stays open and shows the bottom navigation.
 */
package com.lorbevia.dictionary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorbevia.dictionary.app.DictionaryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void firstStartBuildsTheDictionaryThenLaterStartsGoStraightToMain() {
        Application application = RuntimeEnvironment.getApplication();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no dictionary yet, MainActivity finishes during its own setup.
        assertTrue(first.isFinishing());
        Intent next = shadowOf(application).getNextStartedActivity();
        assertEquals(InitializationActivity.class.getName(), next.getComponent().getClassName());

        InitializationActivity initialization = Robolectric.buildActivity(InitializationActivity.class, next).setup().get();
        // The build is awaited by polling until the initialisation screen finishes.
        DictionaryTestSupport.waitFor(initialization::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        // The built database reports version 3.
        assertEquals(3, DictionaryApplication.application.getDictionaryRepository().getDatabaseVersion());

        MainActivity later = DictionaryTestSupport.startMain(new Intent()).get();
        assertFalse(later.isFinishing());
        assertTrue(later.findViewById(com.lorbevia.dictionary.english.tagalog.R.id.bottom_navigation).isShown());
    }
}
