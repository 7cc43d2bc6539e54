/*
 * Checks a registration presenter's send-code and verify-code calls and RequestCenter.postRequest
 * against BackendServer. Both paths append their replies to the shared replies list. Each test
 * waits for a reply and removes it before the next call, so every wait sees only the newest reply.
 */
package com.obvimex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvarex.myapplication.okhttp.listener.DisposeDataListener;
import com.belvarex.myapplication.okhttp.request.RequestCenter;
import com.belvarex.myapplication.okhttp.request.RequestParams;
import com.obvimex.www.bean.SendMsgData;
import com.obvimex.www.bean.Videoinfo1;
import com.obvimex.www.ui.contract.RegisterContract;
import com.obvimex.www.ui.contract.RegisterPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** The network layer against the backend stand-in: a presenter through RetrofitUtils, and RequestCenter. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private static final String URL = "http://www.app-host.example/api/Guser/liveBackDetail";
    /**
     * Presenter callbacks add labelled strings; RequestCenter listeners add the parsed object or a
     * failure string.
     */
    private final List<Object> replies = new ArrayList<>();
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @Test
    public void presenterSendsCodeAndChecksIt() {
        RegisterPresenter presenter = new RegisterPresenter();
        presenter.attachView(new RegisterContract.View() {
            @Override
            public void showMsg(SendMsgData bean) {
                replies.add("send " + bean.getCode());
            }

            @Override
            public void showjudgeMsg(SendMsgData bean) {
                replies.add("judge " + bean.getCode());
            }

            @Override
            public void throwable(String s) {
                replies.add("error " + s);
            }
        });
        presenter.sendMsg("13912345678", "1");
        awaitReply("send 200");
        // lastCode reads the code the server issued for that phone, which must be six digits.
        String code = server.lastCode("13912345678");
        assertTrue(code, code.matches("\\d{6}"));

        // The wrong code is chosen to differ from the real one, giving 203, while the real one
        // gives 200.
        presenter.judgeMsg("13912345678", code.equals("000000") ? "111111" : "000000");
        awaitReply("judge 203");
        presenter.judgeMsg("13912345678", code);
        awaitReply("judge 200");
        // a registered phone gets no registration code
        presenter.sendMsg("13800000001", "1");
        awaitReply("send 201");
    }

    @Test
    public void requestCenterParsesAnswerAndReportsFailures() {
        // Id 201 parses into Videoinfo1 with its title and hit count.
        RequestCenter.postRequest(URL, Videoinfo1.class, new RequestParams("id", "201"), listener());
        TestBackend.await(() -> replies.size() == 1);
        Videoinfo1 video = (Videoinfo1) replies.remove(0);
        assertEquals("200", video.getCode());
        assertEquals("直播回放：急性心梗的识别", video.getData().getTitle());
        assertEquals(302, video.getData().getHits());

        RequestCenter.postRequest(URL, Videoinfo1.class, new RequestParams("id", "999"), listener());
        TestBackend.await(() -> replies.size() == 1);
        // An unknown id still arrives through onSuccess, with 404 in the body's code.
        assertEquals("404", ((Videoinfo1) replies.remove(0)).getCode());

        // An unknown path fails at HTTP level and reaches onFailure.
        RequestCenter.postRequest("http://www.app-host.example/api/none", Videoinfo1.class, null, listener());
        TestBackend.await(() -> replies.size() == 1);
        assertEquals("failure HTTP 404", replies.get(0));
    }

    private DisposeDataListener listener() {
        return new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                replies.add(responseObj);
            }

            @Override
            public void onFailure(Object reasonObj) {
                replies.add("failure " + reasonObj);
            }
        };
    }

    private void awaitReply(String expected) {
        TestBackend.await(() -> !replies.isEmpty());
        // Removing the reply keeps the next awaitReply from matching it again.
        assertEquals(expected, replies.remove(0));
    }
}
