/*
 * Turns each raw OkHttp response into the type the request asked for, and maps request exceptions
 * onto the library's exception types. a() tests the requested type in a fixed order: the raw
 * Response first, then, only after the HTTP status passes, headers, a body stream, the body text,
 * org.json types and finally a Gson parse. A parsed ApiResult with code 110 becomes an exception.
 * b() translates exceptions, and in the h_2 case it clears the task and opens LoginActivity. c()
 * delegates to d.l.c.h.f_2.a.
 */
package app.net;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.welberix.shop365.R;
import com.welberix.shop365.ui.activity.LoginActivity;

import d.l.c.h.g_2;
import d.l.c.i.d_2;
import d.l.c.i.e_2;
import d.l.c.i.f_2;
import d.l.c.i.h_2;
import d.l.f.i_2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseConverter implements g_2 {

    private final Application mApplication;

    public ResponseConverter(Application application) {
        mApplication = application;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object a(LifecycleOwner lifecycleOwner, d.l.c.h.c_2 requestConfig,
                    Response originResponse, Type requestType) throws Exception {
        // This check comes before the status test, so a caller asking for Response gets it even
        // for 4xx or 5xx codes.
        if (Response.class.equals(requestType)) {
            return originResponse;
        }

        // 如果请求不成功则直接抛异常出去
        if (!originResponse.isSuccessful()) {
            // Example: a 404 with message "Not Found" gives text ending in
            // "，responseCode：404，message：Not Found", and the response travels with the exception.
            throw new e_2(mApplication.getString(R.string.message_response_error) +
                    "，responseCode：" + originResponse.code() + "，message：" + originResponse.message(),
                    originResponse);
        }

        if (Headers.class.equals(requestType)) {
            return originResponse.headers();
        }

        ResponseBody body = originResponse.body();

        if (body == null) {
            return null;
        }

        // Returned before the body is read, so the stream is still unconsumed; every later branch
        // uses body.string(), which OkHttp allows only once.
        if (InputStream.class.equals(requestType)) {
            return body.byteStream();
        }

        String text;

        try {
            text = body.string();
        } catch (IOException e) {
            throw new d.l.c.i.b_2(mApplication.getString(R.string.message_response_analyze_error), e);
        }

        d.l.c.c_2.a(text);

        if (String.class.equals(requestType)) {
            return text;
        }

        // Parse failures for JSONObject, JSONArray and the Gson path all give d.l.c.i.b_2 with the
        // analyze-error text, the same as a failed body read.
        if (JSONObject.class.equals(requestType)) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                throw new d.l.c.i.b_2(mApplication.getString(R.string.message_response_analyze_error), e);
            }
        }

        if (JSONArray.class.equals(requestType)) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                throw new d.l.c.i.b_2(mApplication.getString(R.string.message_response_analyze_error), e);
            }
        }

        Object obj;
        try {
            obj = GsonFactory.getSingletonGson().fromJson(text, requestType);
        } catch (JsonSyntaxException e) {
            throw new d.l.c.i.b_2(mApplication.getString(R.string.message_response_analyze_error), e);
        }

        // A code of 110 becomes h_2 instead of a result. Any other code, including server-side
        // failures, is returned as parsed.
        if (obj instanceof ApiResult) {
            ApiResult<?> responseResult = (ApiResult<?>) obj;
            //token过期
            if (responseResult.getCode() == ApiConfig.NET_ERROR_TOKEN) {
                throw new h_2(mApplication.getString(R.string.message_token_expired));
            }

            return obj;
        }

        // Gson returns null for empty input, so an empty body yields a built ApiResult with code
        // 300 instead of null.
        if (obj == null) {
            ApiResult<?> responseResult = new ApiResult<>();
            responseResult.setCode(ApiConfig.NET_ERROR_UNKNOWN);
            responseResult.setMsg(mApplication.getString(R.string.message_response_error));
            return responseResult;
        }

        return obj;
    }

    @Override
    public Exception b(LifecycleOwner lifecycleOwner, d.l.c.h.c_2 requestConfig, Exception e) {
        // The h_2 handling sits inside the d.l.c.i.c_2 branch, so it runs only when the exception
        // is also a d.l.c.i.c_2. FLAG_ACTIVITY_NEW_TASK is required to start an activity from an
        // Application context, and CLEAR_TASK drops the screens already open.
        if (e instanceof d.l.c.i.c_2) {
            // 如果这个异常是 HttpException 那么直接返回
            if (e instanceof h_2) {
                i_2.f(e.getMessage());
                Intent intent = new Intent(mApplication, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mApplication.startActivity(intent);
            }
            return e;
        } else if (e instanceof SocketTimeoutException) {
            // These java.net cases must stay ahead of the IOException branch, because
            // SocketTimeoutException, ConnectException and UnknownHostException are all
            // IOException subclasses.
            return new d.l.c.i.g_2(mApplication.getString(R.string.message_error_connection), e);
        } else if (e instanceof ConnectException) {
            return new d.l.c.i.g_2(mApplication.getString(R.string.message_error_connection), e);
        } else if (e instanceof UnknownHostException) {
            // 没有网络时会抛这个异常
            ConnectivityManager cm = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
            // When the host cannot be resolved but a network is connected, the server-error text
            // is used; with no active or connected network, the network-error text is used.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // 代表有网络
                return new f_2(mApplication.getString(R.string.message_error_server), e);
            } else {
                // 代表没有网络
                return new d_2(mApplication.getString(R.string.message_error_network), e);
            }
        } else if (e instanceof IOException) {
            // Any other I/O failure gets an empty message here, with the original exception kept
            // as its cause.
            return new d.l.c.i.a_2("", e);
        } else {
            // 其他异常统一抛 HttpException
            return new d.l.c.i.c_2(e.getMessage(), e);
        }
    }

    @Override
    public Request c(LifecycleOwner lifecycleOwner, d.l.c.h.c_2 requestConfig, Request request) {
        return d.l.c.h.f_2.a(this, lifecycleOwner, requestConfig, request);
    }
}
