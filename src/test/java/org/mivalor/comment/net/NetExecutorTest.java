/*
 * Sends Wf_ClientBean requests through NetExecutor to a StubServer and checks the bean handed to
 * the NetCallback. It must be an instance of the class set in cls, parsed from the answer, and it
 * must arrive on the main looper's thread. For a path the server does not know, the bean must be
 * unsuccessful and carry the status in its message.
 */
package org.mivalor.comment.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvora.app.entity.Book;
import com.lanvora.app.http.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetExecutorTest {
    /** A bean in the shape of the stand-in's envelope. */
    public static class BookAnswer extends Wf_BaseBean {
        /**
         * The field names match the envelope's keys, so the parser fills them.
         */
        public boolean status;
        public String info;
        public Book data;
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BookAnswer run(String url, int httptype) throws InterruptedException {
        // Atomic references carry the bean and the calling thread across threads to the test.
        final AtomicReference<Wf_BaseBean> result = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        Wf_ClientBean<BookAnswer> request = new Wf_ClientBean<>(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                thread.set(Thread.currentThread());
                result.set(bean);
            }
        });
        request.url = url;
        request.httptype = httptype;
        request.cls = BookAnswer.class;
        NetExecutor.execute(request);
        // Up to 1000 rounds of idling plus 10 ms of sleep; the loop stops as soon as a bean
        // arrives.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The callback must have run on the main looper's thread, not on the request thread.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        return (BookAnswer) result.get();
    }

    @Test
    public void answerIsParsedIntoTheRequestsBeanOnTheMainThread() throws Exception {
        BookAnswer answer = run("/book/5viPN8GtCfcZQhtYqizWYm", Wf_ClientBean.GET);
        assertTrue(answer.isSucess());
        assertEquals("雨夜来信", answer.data.name);
        // getWf_result holds the raw body text as well as the parsed fields.
        assertTrue(answer.getWf_result().contains("\"status\":true"));
    }

    @Test
    public void postSendsTheQueryAsFormFields() throws Exception {
        // With POST, the query's u field reaches the server, which then holds a code for that
        // phone.
        BookAnswer answer = run("/auth/sendCode?u=13900000005", Wf_ClientBean.POST);
        assertTrue(answer.status);
        assertNotNull(server.lastCode("13900000005"));
    }

    @Test
    public void failureHandsOverAnUnsuccessfulBeanOfTheSameClass() throws Exception {
        BookAnswer answer = run("/no/such/path", Wf_ClientBean.GET);
        assertFalse(answer.isSucess());
        // The failure message includes the 404 status.
        assertTrue(answer.getWf_message().contains("404"));
    }
}
