// Part of the backend stand-in (see StandInBackend): the upload server of the cloud storage the
// app's photos go to through the served Qiniu SDK (ZgUploadManager), whose upload host the
// upload_host setting in debug_sp points here. It takes the SDK's form upload (a multipart form of
// key, token and file at "/"), keeps the file under its key when the token is one ClientRoutes
// handed out for that key, and answers {key, hash} as the SDK reads it; kept files are served at
// /file/{key}.
package standin.backend;

import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.utils.Etag;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadRoutes implements Routes {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    @Override
    public void register(Api api) {
        final Store s = api.store();

        api.post("/", req -> {
            Map<String, byte[]> form = form(req);
            String key = new String(form.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
            String token = new String(form.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
            byte[] file = form.get("file");
            if (file == null || !key.equals(s.uploadTokens.get(token))) {
                throw new IllegalArgumentException("invalid upload token or no file");
            }
            s.files.put(key, file);
            JSONObject out = new JSONObject(true);
            out.put("key", key);
            out.put("hash", Etag.data(file));
            return new Api.Raw("application/json", out.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
        api.get("/file/{key}", req -> {
            byte[] file = s.files.get(req.var("key"));
            if (file == null) {
                throw new ApiException(404, "no such file");
            }
            return new Api.Raw("application/octet-stream", file);
        });
    }

    /** The parts of a multipart/form-data body, name → content. */
    private static Map<String, byte[]> form(Req req) {
        String type = String.valueOf(req.header("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int content = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (content >= 0 && name.find() && name.start() < content) {
                parts.put(name.group(1), part.substring(content + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
