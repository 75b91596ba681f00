// Part of the backend stand-in (see StandInBackend): one request as handlers see it.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String method;
    /** Path without the API prefix (/mainapp/v1), e.g. "/user/login". */
    public final String path;
    /** Query and form params together (form wins). */
    public final Map<String, String> params;
    /** The {name} parts of the route's pattern. */
    public final Map<String, String> vars = new LinkedHashMap<>();
    public final Map<String, List<String>> headers;
    /** Raw request body. */
    public final byte[] body;
    final Store store;

    Req(String method, String path, Map<String, String> params, Map<String, List<String>> headers, byte[] body, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.body = body;
        this.store = store;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (Exception e) {
            return def;
        }
    }

    public String var(String name) {
        return vars.get(name);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The token of the authorization header, with or without "Bearer ". */
    public String token() {
        String auth = header("authorization");
        if (auth == null) {
            return null;
        }
        auth = auth.trim();
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            auth = auth.substring(7).trim();
        }
        return auth;
    }

    /** The logged-in user's phone, or null. */
    public String phone() {
        String token = token();
        return token == null ? null : store.tokens.get(token);
    }

    /**
     * The logged-in user; code 1086 (logged in on another device, with why) when a later login
     * ended the token, 1006 (token expired) when it is missing or unknown.
     */
    public JSONObject user() {
        String ended = token() == null ? null : store.endedTokens.get(token());
        if (ended != null) {
            throw new ApiException(1086, ended);
        }
        String phone = phone();
        JSONObject user = phone == null ? null : store.users.get(phone);
        if (user == null) {
            throw new ApiException(1006, "登录已过期，请重新登录");
        }
        return user;
    }
}
