/*
 * Builds an OkHttp request from chained setters, sends it, and calls the listener back on the main
 * thread. The comments below note where it acts differently from the request library.
 */
package d.l.c.l;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import d.l.c.a_2;
import d.l.c.h.c_2;
import d.l.c.h.e_2;
import d.l.c.h.k;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import static d.l.c.k.a_2.FORM;

/**
 * Stand-in for the request library's request (not served by the registries), built from the
 * callers. The URL is server c() + getPath() + api name (a name may carry "?k=v"); the server is
 * l(..)'s, else the global one. Parameters: the global values, then the api object's instance
 * fields by field name (fields marked d.l.c.e.b_2 and nulls left out), then the interceptor's.
 * GET puts them in the query; POST sends a JSON object, or a multipart form (a File as a file
 * part) when the body type is FORM. The global values also go as headers. The listener is called
 * on the main thread and not at all once the owner is destroyed, which cancels the call.
 */
public abstract class b_2<T extends b_2<?>> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final LifecycleOwner owner;
    private k server;
    private c_2 api;
    private String name;
    private Object tag;

    b_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    public T l(k server) {
        this.server = server;
        return self();
    }

    public T a(c_2 api) {
        this.api = api;
        return self();
    }

    public T b(String name) {
        this.name = name;
        return self();
    }

    /** Tags the OkHttp request. */
    public T n(Object tag) {
        this.tag = tag;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    void send(boolean get, d.l.c.j.c_2<?> listener) {
        a_2 config = a_2.e();
        k server = this.server != null ? this.server : config.server;
        String path = name != null ? name : api.b();
        c_2 target = api != null ? api : () -> path;
        Map<String, String> headers = new LinkedHashMap<>();
        e_2.Params params = new e_2.Params();
        config.getParams().forEach((key, value) -> {
            params.put(key, value);
            // Each global parameter is also copied into the headers, whereas the request library
            // keeps global headers and global parameters as separate sets.
            headers.put(key, String.valueOf(value));
        });
        if (api != null) {
            fields(params);
        }
        if (config.interceptor != null) {
            config.interceptor.a(target, headers, params);
        }

        HttpUrl url = HttpUrl.get(server.c() + server.getPath() + path);
        Request.Builder builder = new Request.Builder().tag(tag);
        headers.forEach(builder::header);
        if (get) {
            HttpUrl.Builder query = url.newBuilder();
            params.forEach((key, value) -> query.addQueryParameter(key, String.valueOf(value)));
            builder.url(query.build()).get();
        } else if ((api instanceof d.l.c.h.l ? ((d.l.c.h.l) api).a() : server.a()) == FORM) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.forEach((key, value) -> {
                if (value instanceof File) {
                    form.addFormDataPart(key, ((File) value).getName(),
                            RequestBody.create((File) value, MediaType.get("application/octet-stream")));
                } else {
                    form.addFormDataPart(key, String.valueOf(value));
                }
            });
            builder.url(url).post(form.build());
        } else {
            JsonObject json = new JsonObject();
            params.forEach((key, value) -> json.add(key, value instanceof JSONArray || value instanceof JSONObject
                    ? JsonParser.parseString(value.toString()) : com.hjq.gson.factory.GsonFactory.getSingletonGson().toJsonTree(value)));
            builder.url(url).post(RequestBody.create(json.toString(), JSON));
        }
        new Send(config, target, listener).start(server.b().newCall(config.handler.c(owner, target, builder.build())));
    }

    private void fields(Map<String, Object> params) {
        for (Class<?> c = api.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(d.l.c.e.b_2.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(api);
                    if (value != null) {
                        // Each field is keyed by its raw field name and always sent as a
                        // parameter; unlike in the request library, no annotation renames a field
                        // or moves it into the headers.
                        params.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static long length(RequestBody body) {
        try {
            return body == null ? 0 : body.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    /** The type argument the listener gives its callback or listener type: what to parse into. */
    private static Type type(Object listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            Type[] types = new Type[c.getGenericInterfaces().length + 1];
            types[0] = c.getGenericSuperclass();
            System.arraycopy(c.getGenericInterfaces(), 0, types, 1, types.length - 1);
            for (Type t : types) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() instanceof Class
                        && d.l.c.j.c_2.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    /** One sending: the call (retried on failure as configured) and the listener's calls. */
    private final class Send implements Callback, LifecycleEventObserver {

        private final a_2 config;
        private final c_2 target;
        @SuppressWarnings("rawtypes")
        private final d.l.c.j.c_2 listener;
        private final Type type;
        private Call call;
        private int attempt;

        Send(a_2 config, c_2 target, d.l.c.j.c_2<?> listener) {
            this.config = config;
            this.target = target;
            this.listener = listener;
            this.type = type(listener);
        }

        void start(Call call) {
            this.call = call;
            owner.getLifecycle().addObserver(this);
            listener.d(call);
            call.enqueue(this);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        }

        @Override
        public void onFailure(@NonNull Call failed, @NonNull IOException e) {
            if (attempt < config.retries && !failed.isCanceled()) {
                attempt++;
                d.l.c.d_2.p(() -> {
                    call = failed.clone();
                    call.enqueue(this);
                }, config.retryDelay);
                return;
            }
            finish(failed, null, e);
        }

        @Override
        public void onResponse(@NonNull Call done, @NonNull Response response) {
            try {
                finish(done, config.handler.a(owner, target, response, type), null);
            } catch (Exception e) {
                response.close();
                finish(done, null, e);
            }
        }

        @SuppressWarnings("unchecked")
        private void finish(Call done, Object result, Exception error) {
            d.l.c.d_2.p(() -> {
                owner.getLifecycle().removeObserver(this);
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                if (!done.isCanceled()) {
                    if (error != null) {
                        listener.f(config.handler.b(owner, target, error));
                    } else {
                        if (listener instanceof d.l.c.j.e_2) {
                            long length = length(done.request().body());
                            ((d.l.c.j.e_2) listener).e(length, length);
                        }
                        listener.b(result);
                    }
                }
                listener.g(done);
            }, 0);
        }
    }
}
