/*
 * Drives the account screens of the app (sign-up, sign-in, password reset, logout, profile and
 * account wall) against the loopback backend that AppTest starts, tapping and typing through
 * UiSteps as a user would. Each test checks both what the screens show and the token held by
 * UserService and stored under the "user.token" preference. Existing accounts are created directly
 * through UserApiClient. Because the backend keeps its users for the whole class and answers a
 * repeated email with 409, each test that registers uses an address of its own.
 */
package com.draveno.wooltasia.user;

import static com.draveno.wooltasia.testing.UiSteps.answer;
import static com.draveno.wooltasia.testing.UiSteps.drawer;
import static com.draveno.wooltasia.testing.UiSteps.find;
import static com.draveno.wooltasia.testing.UiSteps.followTo;
import static com.draveno.wooltasia.testing.UiSteps.shownDialog;
import static com.draveno.wooltasia.testing.UiSteps.tap;
import static com.draveno.wooltasia.testing.UiSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.testing.AppTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.auth.UserApiClient;

/**
 * The account screens, from the project list's drawer, against the backend stand-in.
 */
public class AccountTest extends AppTest
{
	private static MyProjectsActivity home()
	{
		// Settling after setup lets start-up work on background threads finish before a test uses
		// the drawer or starts a screen.
		MyProjectsActivity home = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		settle();
		return home;
	}

	private static void registered(String email, String password)
	{
		JsonUserEmailPasswordSignUpRequest request = new JsonUserEmailPasswordSignUpRequest();
		request.setEmail(email);
		request.setPassword(password);
		// blockingGet waits for the backend's answer, so the account exists before the test
		// continues.
		new UserApiClient().signUp(request).blockingGet();
	}

	private static String storedToken()
	{
		// The empty default stands for "no token", which is the value the signed-out checks
		// compare with.
		return core().getPreferences().getString("user.token", "");
	}

	@Test
	public void signUpOpensTheProjectListSignedIn()
	{
		MyProjectsActivity home = home();
		drawer(home, "Sign in");
		// followTo passes over any other activity the list started, such as start-up screens, and
		// returns the login screen.
		LoginActivity login = followTo(home, LoginActivity.class);
		tap(login, "Create a Wooltasia account");
		SignUpActivity signUp = followTo(login, SignUpActivity.class);
		// the consent text the backend sends
		assertNotNull(find(signUp, "I agree that my email address and projects are stored to sync them between my devices."));
		type(signUp, "Email", "ann@example.com");
		type(signUp, "Password", "secret1");
		tap(signUp, "Sign up");

		MyProjectsActivity projects = followTo(signUp, MyProjectsActivity.class);
		assertNotNull(projects);
		// The token the service holds must be the one persisted in preferences.
		assertEquals(service(UserService.class).getToken(), storedToken());
		assertTrue(texts(((NavigationView) projects.findViewById(R.id.navigation)).getHeaderView(0)).contains("ann@example.com"));
	}

	@Test
	public void signInRefusesAWrongPasswordAndKeepsTheTokenOfTheRightOne()
	{
		registered("bob@example.com", "right1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "Email", "bob@example.com");
		type(login, "Password", "wrong1");
		tap(login, "Log in");
		// The backend answers a wrong password with 401; the screen shows this message, and
		// neither the service nor the preferences get a token.
		assertTrue(texts(login.getWindow().getDecorView()).contains("Sign-in failed. Please try again."));
		assertNull(service(UserService.class).getToken());
		assertEquals("", storedToken());

		// Only the password is typed again; the email from the first attempt stays in its field.
		type(login, "Password", "right1");
		tap(login, "Log in");
		assertTrue(login.isFinishing());
		assertFalse(storedToken().isEmpty());
		assertEquals("bob@example.com", core().getPreferences().getString("user.email", ""));
	}

	@Test
	public void anEmptyEmailIsRefused()
	{
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "Password", "secret1");
		// The password is typed first so that the empty email is the only reason the button is
		// disabled.
		type(login, "Email", "");
		assertFalse(find(login, "Log in").isEnabled());
		type(login, "Email", "cem@example.com");
		assertTrue(find(login, "Log in").isEnabled());

		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		type(reset, "Email", "");
		assertFalse(find(reset, "Send reset email").isEnabled());

		// sign-up leaves the check to the backend, whose refusal is shown on the form
		SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		// Settling lets the sign-up screen finish loading before the form is filled.
		settle();
		type(signUp, "Password", "secret1");
		// The backend refuses a sign-up without an email with 400, which the form shows as the
		// message checked below.
		tap(signUp, "Sign up");
		assertTrue(texts(signUp.getWindow().getDecorView()).contains("The request was not accepted."));
		assertNull(service(UserService.class).getToken());
	}

	@Test
	public void resetPasswordShowsTheAnswer()
	{
		registered("dan@example.com", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, "Forgot your password?");
		ResetPasswordActivity reset = followTo(login, ResetPasswordActivity.class);
		// an address the backend refuses gets no success message
		type(reset, "Email", "nobody@example.com");
		// The backend answers 404 for an address it does not know.
		tap(reset, "Send reset email");
		assertFalse(texts(reset.getWindow().getDecorView()).contains("We sent you an email to reset your password."));
		type(reset, "Email", "dan@example.com");
		tap(reset, "Send reset email");
		assertTrue(texts(reset.getWindow().getDecorView()).contains("We sent you an email to reset your password."));
	}

	@Test
	public void logoutFromTheDrawerAsksThenClearsTheToken()
	{
		registered("eve@example.com", "secret1");
		// Signing in through the service before the project list is built means the drawer is
		// shown for a signed-in user.
		service(UserService.class).login("eve@example.com", "secret1").blockingGet();
		MyProjectsActivity home = home();
		drawer(home, "Account");
		AlertDialog confirm = shownDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("Do you want to sign out?"));
		// The positive button confirms the sign-out.
		answer(confirm, DialogInterface.BUTTON_POSITIVE);
		assertNull(service(UserService.class).getToken());
		assertEquals("", storedToken());
	}

	@Test
	public void profileShowsTheUserAndLogsOut()
	{
		registered("fay@example.com", "secret1");
		service(UserService.class).login("fay@example.com", "secret1").blockingGet();
		MyProjectsActivity home = home();
		core().getSettings().startScreen(ScreenId.PROFILE);
		ProfileActivity profile = followTo(home, ProfileActivity.class);
		// "fay" is the username the backend derives from the part of the email before the '@'.
		assertTrue(texts(profile.getWindow().getDecorView()).containsAll(Arrays.asList("fay", "fay@example.com")));
		tap(profile, "Log out");
		assertTrue(profile.isFinishing());
		assertEquals("", storedToken());
	}

	@Test
	public void accountWallShowsItsTextAndContinuesToLogin()
	{
		MyProjectsActivity home = home();
		// Starts the wall with the extra value 304, for which the wall shows the sign-in failure
		// text checked below.
		core().getSettings().startScreen(ScreenId.ACCOUNT_WALL, 304);
		Activity wall = followTo(home, AccountWallActivity.class);
		assertTrue(texts(wall.getWindow().getDecorView()).contains("Sign-in failed. Please try again."));
		tap(wall, "Continue to login");
		assertNotNull(followTo(wall, LoginActivity.class));
		// Continuing to login also finishes the wall.
		assertTrue(wall.isFinishing());
		// without the extra: the default text
		Activity plain = Robolectric.buildActivity(AccountWallActivity.class).setup().get();
		assertTrue(texts(plain.getWindow().getDecorView()).contains("Not set"));
	}
}
