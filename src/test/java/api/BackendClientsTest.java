/*
 * Signs up accounts, logs in, reads the current user, and creates then fetches a project through
 * the app's own API clients, and checks that a wrong password is refused. Every call is awaited
 * with a blocking get, so each step sees the server state the step before it left.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.draveno.wooltasia.common.project.model.json.JsonCreateProject;
import com.draveno.wooltasia.common.project.model.json.JsonProject;
import com.draveno.wooltasia.common.web.HttpException;
import com.draveno.wooltasia.testing.AppTest;
import com.draveno.wooltasia.user.JsonUser;
import com.draveno.wooltasia.user.JsonUserEmailPasswordSignUpRequest;
import com.draveno.wooltasia.user.JsonUserToken;
import com.draveno.wooltasia.user.User;
import com.draveno.wooltasia.user.UserService;

import java.util.UUID;

import org.junit.Test;

import app.project.ProjectApiClient;
import app.ui.auth.UserApiClient;

/**
 * The backend stand-in, spoken to through the app's own API clients.
 */
public class BackendClientsTest extends AppTest
{
	@Test
	public void aSignedUpUserGetsATokenReadsHimselfAndHisProjectBack()
	{
		JsonUserEmailPasswordSignUpRequest request = new JsonUserEmailPasswordSignUpRequest();
		request.setEmail("gil@example.com");
		request.setPassword("secret1");
		// The sign-up is awaited only so that the account exists before the login below.
		new UserApiClient().signUp(request).blockingGet();
		// requestToken, then /v1/user/me with that token
		User user = (User) service(UserService.class).login("gil@example.com", "secret1").blockingGet();
		assertEquals("gil@example.com", user.getEmail());
		// getMe is passed no credentials; the matching id shows that it answers for the account
		// just logged in.
		JsonUser me = (JsonUser) new UserApiClient().getMe().blockingGet();
		assertEquals(user.getId(), me.getId());

		JsonCreateProject project = new JsonCreateProject();
		project.setId(UUID.randomUUID());
		project.setName("Owl");
		project.setSizeX(12);
		project.setPurchaseToken("owl-purchase");
		JsonProject created = (JsonProject) new ProjectApiClient().createProject(project).blockingGet();
		// fetchProject returns a stream, so blockingFirst takes its first emission; the id, name
		// and width must come back as they were sent.
		JsonProject read = (JsonProject) new ProjectApiClient().fetchProject(created.getId()).blockingFirst();
		assertEquals(project.getId(), read.getId());
		assertEquals("Owl", read.getName());
		assertEquals(Integer.valueOf(12), read.getSizeX());
	}

	@Test
	public void aWrongPasswordIsRefused()
	{
		JsonUserEmailPasswordSignUpRequest request = new JsonUserEmailPasswordSignUpRequest();
		request.setEmail("hal@example.com");
		request.setPassword("secret1");
		new UserApiClient().signUp(request).blockingGet();
		try
		{
			// A refused token request is expected to throw, so reaching fail means the wrong
			// password was accepted.
			new UserApiClient().requestToken("hal@example.com", "secret2").blockingGet();
			fail("token for a wrong password");
		}
		catch (RuntimeException e)
		{
			// blockingGet wraps the checked HttpException
			assertEquals(401, ((HttpException) e.getCause()).code());
		}
		// The same account still gets a non-empty token with the right password, so the refusal
		// came from the password alone.
		JsonUserToken token = (JsonUserToken) new UserApiClient().requestToken("hal@example.com", "secret1").blockingGet();
		assertFalse(token.getToken().isEmpty());
	}
}
