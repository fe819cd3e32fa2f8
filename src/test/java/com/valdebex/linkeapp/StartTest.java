/*
 * Checks that launching the tab activity with no stored login goes straight to the login screen,
 * and that this screen shows its enter button.
 */
package com.valdebex.linkeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.valdebex.linkeapp.views.ActLogIn;
import com.valdebex.linkeapp.views.ActTabNav;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@Test
	public void startWithoutStoredLoginOpensLoginScreen() throws Exception {
		ActTabNav tabs = Robolectric.buildActivity(ActTabNav.class).setup().get();
		// The tab activity starts the login activity itself, so the test reads the intent instead
		// of clicking anything.
		Intent started = next(tabs);
		assertEquals(ActLogIn.class.getName(), started.getComponent().getClassName());
		ActLogIn login = open(started);
		assertNotNull(login.findViewById(R.id.login_enter));
	}
}
