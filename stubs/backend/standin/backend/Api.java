// Part of the backend stand-in (see StandInBackend): the route table.
package standin.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes by method and path pattern; "{name}" matches one path segment. Patterns are matched
 * against the path with the API prefix (/mainapp/v1 or /v4) taken off, so "/user/login" answers
 * baseUrl + "/mainapp/v1/user/login"; a path without that prefix (a page at the root) is matched
 * as it is.
 */
public class Api {
    /** A handler's result becomes the envelope's data; null leaves data out. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Return this from a handler to answer a page or file instead of the envelope. */
    public static class Raw {
        public final String contentType;
        public final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        boolean matches(String method, String[] path, Req req) {
            if (!"*".equals(this.method) && !this.method.equals(method)) {
                return false;
            }
            if (parts.length != path.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    if (req != null) {
                        req.vars.put(p.substring(1, p.length() - 1), decode(path[i]));
                    }
                } else if (!p.equals(decode(path[i]))) {
                    return false;
                }
            }
            return true;
        }
    }

    static String decode(String segment) {
        try {
            return java.net.URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return segment;
        }
    }

    final Store store;
    final List<Route> routes = new ArrayList<>();

    Api(Store store) {
        this.store = store;
    }

    /** The shared seed data: users, tokens, community, rooms, doors. */
    public Store store() {
        return store;
    }

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    public void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    public void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    Route find(String method, String path, Req req) {
        String[] parts = path.split("/");
        for (Route r : routes) {
            if (r.matches(method, parts, null)) {
                r.matches(method, parts, req);
                return r;
            }
        }
        return null;
    }
}
