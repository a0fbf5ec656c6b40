/*
 * Checks that the running application is ApiApplication, and that a request sent through
 * RetrofitRequest reaches the local test service and gets HTTP 200. Per the test's existing
 * comment, a 200 shows the app sent its App-Name header.
 */
package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.v2s.v2s_demo1.model.DthOperatorsResponse;
import com.v2s.v2s_demo1.retrofit.RetrofitRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApiApplicationTest extends AppTest {

    /** The service stand-in answers 403 to a request without the App-Name header. */
    @Test
    public void theAppsRequestsCarryTheAppName() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApiApplication);
        AtomicReference<Object> answer = new AtomicReference<>();
        RetrofitRequest.getDTHOperators(new HashMap<>(), new Callback<DthOperatorsResponse>() {
            @Override
            public void success(DthOperatorsResponse response, Response raw) {
                answer.set(raw.getStatus());
            }

            @Override
            public void failure(RetrofitError error) {
                // Records the HTTP status when there is one, and the error itself otherwise. A
                // connection failure then fails the assertion showing the error, instead of
                // leaving the wait to time out.
                answer.set(error.getResponse() == null ? error : error.getResponse().getStatus());
            }
        });
        // Retrofit hands callbacks to the main looper, which waitFor keeps running for up to ten
        // seconds until an answer is stored.
        waitFor(() -> answer.get() != null);
        // The stored status is boxed, so it equals 200 only for exactly that code.
        assertEquals(200, answer.get());
    }
}
