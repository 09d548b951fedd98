/*
 * Builds requests for user endpoints on top of BaseApiClient. Each method issues a GET or a JSON
 * POST. Where a JSON body is expected, the response is mapped through typedResponseParser into the
 * matching model class. Avatar and banner requests return the raw response, while the reset
 * request discards its result and signals only completion or error.
 */
package app.ui.auth;

import com.draveno.wooltasia.user.JsonUser;
import com.draveno.wooltasia.user.JsonUserEmailPasswordSignUpRequest;
import com.draveno.wooltasia.user.JsonUserInventory;
import com.draveno.wooltasia.user.JsonUserSignUpConsent;
import com.draveno.wooltasia.user.JsonUserSignUpResponseBody;
import com.draveno.wooltasia.user.JsonUserToken;

import api.BaseApiClient;
import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserApiClient extends BaseApiClient
{
    public Completable sendPasswordReset(String email)
    {
        return get("/v1/user/reset-password?email=" + encodeQueryValue(email)).ignoreElement();
    }

    private static String encodeQueryValue(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this exception is wrapped as unchecked
            // rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public Single getAvatar(String etag)
    {
        // The etag argument is passed as the value of the If-Modified-Since header name.
        return get("/v1/user/avatar",
                   "If-Modified-Since", etag);
    }

    public Single getBanner(String etag)
    {
        return get("/v1/user/banner",
                   "If-Modified-Since", etag);
    }

    public Single getMe()
    {
        return get("/v1/user/me").map(typedResponseParser(JsonUser.class));
    }

    public Single getInventory()
    {
        return get("/v1/user/me/inventory").map(typedResponseParser(JsonUserInventory.class));
    }

    public Single signUp(JsonUserEmailPasswordSignUpRequest request)
    {
        return postJson("/v1/user/signup", request).map(typedResponseParser(JsonUserSignUpResponseBody.class));
    }

    public Single getSignUpConsent()
    {
        return get("/v1/user/signup/consent").map(typedResponseParser(JsonUserSignUpConsent.class));
    }

    public Single requestToken(String email, String password)
    {
        // Email and password go to get as name/value pairs "user" and "password", in the same
        // varargs form the avatar call uses for If-Modified-Since.
        return get("/v1/user/token",
                   "user", email,
                   "password", password).map(typedResponseParser(JsonUserToken.class));
    }
}
