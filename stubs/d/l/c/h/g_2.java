package d.l.c.h;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the request library's response handler: a() turns a response into the listener's
 * type, b() maps a failure to the exception the listener gets, c() may change a request before
 * it is sent.
 */
public interface g_2 {

    Object a(LifecycleOwner owner, c_2 api, Response response, Type type) throws Exception;

    Exception b(LifecycleOwner owner, c_2 api, Exception e);

    default Request c(LifecycleOwner owner, c_2 api, Request request) {
        return f_2.a(this, owner, api, request);
    }
}
