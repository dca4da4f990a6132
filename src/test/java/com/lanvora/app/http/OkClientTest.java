/*
 * Exercises OkClient and StandIn's request helpers against a StubServer started for each test. The
 * tests cover query building, an upload followed by a download of the stored file, and how
 * failures are reported. Callbacks run asynchronously, so results are put in an AtomicReference
 * and StandIn.until waits until it is set. StandIn.get returns the answer as JSON, with a failure
 * field for requests that don't succeed.
 */
package com.lanvora.app.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvora.app.http.response.DownloadResponseHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OkClientTest {
    /**
     * The number the upload test signs in with and the query test asks a code for.
     */
    private static final String PHONE = "13900000007";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paramsJoinAQueryThePathAlreadyHas() throws Exception {
        // The path already carries ?x=1, so the u parameter must be joined to that query for the
        // server to accept the request.
        JSONObject sent = StandIn.get("/auth/sendCode?x=1", Collections.singletonMap("u", PHONE));
        assertTrue(sent.optBoolean("status"));
    }

    @Test
    public void uploadedAvatarIsKeptAndDownloads() throws Exception {
        StandIn.signIn(server, PHONE);
        File jpeg = File.createTempFile("head", ".jpg");
        // Arbitrary bytes, compared one for one after the round trip, so any change in transit
        // fails the test.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 0, 13, 10};
        Files.write(jpeg.toPath(), bytes);
        final AtomicReference<JSONObject> up = new AtomicReference<>();
        // Uploads the file under the form name file; StandIn.into stores the JSON answer in up.
        OkClient.getInstance().upload(null, "/user/updatehead", Collections.singletonMap("file", jpeg), StandIn.into(up));
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return up.get() != null;
            }
        });
        // The address the server gives for the stored head image.
        String headimg = up.get().getJSONObject("data").getString("headimg");
        // The user's profile now points at the uploaded image.
        assertEquals(headimg, StandIn.get("/user/getUserInfo", null).getJSONObject("data").getString("headimg"));

        final AtomicReference<File> done = new AtomicReference<>();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        OkClient.getInstance().download(headimg, dir.getPath(), "head.jpg", new DownloadResponseHandler() {
            @Override
            public void onFinish(File response) {
                done.set(response);
            }

            @Override
            public void onFailure(String error_msg) {
                // A failure also sets done, so the wait ends and the byte comparison fails instead
                // of hanging.
                done.set(new File(error_msg));
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
            }
        });
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.get() != null;
            }
        });
        assertArrayEquals(bytes, Files.readAllBytes(done.get().toPath()));
    }

    @Test
    public void missingPathAndErrorAnswersGoToOnFailure() throws Exception {
        // A null path is reported with failure 0, and an unknown path with the HTTP status 404.
        assertEquals(0, StandIn.get(null, null).getInt("failure"));
        assertEquals(404, StandIn.get("/no/such/path", null).getInt("failure"));
    }
}
