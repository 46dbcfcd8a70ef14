/*
 * Sends the app's real request objects through the engine that MyApp sets up, with the test
 * backend answering. Each answer is collected in an AtomicReference by its callback. The one test
 * follows the order the backend needs: send an SMS code, register with the code the backend
 * recorded, fail one login with a wrong password, log in with the right one, then hand over the
 * session token and read the member back.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.api.request.BindAccountRequest;
import app.api.request.RegisterRequest;
import app.api.request.SendSmsCodeRequest;
import app.shop.model.BindParams;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.MyApp;
import com.welberix.shop365.http.entity.UserDataBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's request classes through the request engine that MyApp sets up, against the backend. */
public class ApiEngineTest extends AppTestBase {

    /**
     * Answers arrive only through the callbacks, so settle() runs before the reference is read. A
     * missing answer fails here with "no answer" instead of a NullPointerException later.
     */
    private static <T> T send(d.l.c.l.b_2<?> request, AtomicReference<T> answer) {
        settle();
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    /**
     * Returns the login data on code 0 and null on any other code. The server's message is written
     * to msg in both cases, so a refusal can be checked afterwards.
     */
    private static BindParams login(MyApp app, String phone, String password, AtomicReference<String> msg) {
        AtomicReference<ApiResult<BindParams>> answer = new AtomicReference<>();
        BindAccountRequest login = new BindAccountRequest();
        login.setApi("Login");
        login.setUsername(phone);
        login.setPassword(password);
        d.l.c.l.e_2 request = (d.l.c.l.e_2) d.l.c.b_2.e(app).a(login);
        request.p(new d.l.c.j.c_2<ApiResult<BindParams>>() {
            @Override
            public void b(ApiResult<BindParams> result) {
                answer.set(result);
            }

            @Override
            public void f(Exception e) {
                // A failure at the transport level fails the test at once instead of leaving
                // answer empty.
                throw new AssertionError(e);
            }
        });
        ApiResult<BindParams> result = send(request, answer);
        msg.set(result.getMsg());
        return result.getCode() == 0 ? result.getData() : null;
    }

    @Test
    public void registersLogsInAndReadsTheMemberBackWhileAWrongPasswordIsRefused() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        String phone = "13900000101";
        AtomicReference<ApiResult<Object>> sent = new AtomicReference<>();
        d.l.c.l.e_2 sms = (d.l.c.l.e_2) d.l.c.b_2.e(app).a(new SendSmsCodeRequest().setPhone(phone));
        sms.p(new d.l.c.j.c_2<ApiResult<Object>>() {
            @Override
            public void b(ApiResult<Object> result) {
                sent.set(result);
            }

            @Override
            public void f(Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(0, send(sms, sent).getCode());

        AtomicReference<ApiResult<Object>> registered = new AtomicReference<>();
        // The code is the backend's record of the last SMS sent to this phone, so the SMS request
        // above must succeed first.
        d.l.c.l.e_2 register = (d.l.c.l.e_2) d.l.c.b_2.e(app).a(new RegisterRequest()
                .setUsername(phone).setPassword("secret1").setSmsCode(backend.state().lastSms(phone)));
        register.p(new d.l.c.j.c_2<ApiResult<Object>>() {
            @Override
            public void b(ApiResult<Object> result) {
                registered.set(result);
            }

            @Override
            public void f(Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(0, send(register, registered).getCode());

        AtomicReference<String> msg = new AtomicReference<>();
        assertEquals(null, login(app, phone, "wrong-1", msg));
        assertEquals("密码错误", msg.get());
        BindParams session = login(app, phone, "secret1", msg);
        assertNotNull(session.getToken());

        d.l.c.a_2.e().a("token", session.getToken());
        // The balance is set in backend state after login, so reading 12.5 back proves that
        // GetMemberInfo asked the backend for this user.
        backend.state().user(phone).usdt = 12.5;
        AtomicReference<ApiResult<UserDataBean>> member = new AtomicReference<>();
        d.l.c.l.e_2 info = (d.l.c.l.e_2) d.l.c.b_2.e(app).b("GetMemberInfo");
        info.p(new d.l.c.j.c_2<ApiResult<UserDataBean>>() {
            @Override
            public void b(ApiResult<UserDataBean> result) {
                member.set(result);
            }

            @Override
            public void f(Exception e) {
                throw new AssertionError(e);
            }
        });
        UserDataBean.UserInfoBean user = send(info, member).getData().getUserInfo();
        assertEquals(12.5, user.getUsdt(), 0);
        // The level is compared with whatever the backend holds for this user, not with a fixed
        // number.
        assertEquals(backend.state().user(phone).level, user.getLevel());
    }
}
