/*
 * Wraps the OkGo request builders in a lazily created singleton that sends GET, POST, PUT and
 * DELETE requests, file downloads and multipart uploads. Most methods treat a URL that does not
 * start with "http" as a path and prefix it with the base URL, which they re-read from preferences
 * on every call. When a cryptor is set, get, post, put and delete send an encrypted copy of a
 * non-empty parameter map instead of the original. Every request except getWithHeader carries the
 * shared static headers, and getInstance refreshes the token in those headers on each call.
 * Callbacks receive the results, and the tag given to each request lets cancel abort all requests
 * that share it.
 */
package com.fenlanor.mclient.http;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.fenlanor.mclient.others.SPsConstants;
import com.fenlanor.mclient.others.UrlConfig;
import com.fenlanor.mclient.others.ZghlMClientHelper;
import com.fenlanor.mclient.utils.SpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OkGoHttp {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static OkGoHttp instance = null;

    private OkGoHttp() {

    }

    /**
     * Header key under which getInstance stores the current token.
     */
    public static String authHeaderName = "authorization";
    /**
     * Process-wide header set used by all requests except getWithHeader, so addHeader and
     * setHeader affect later requests from every caller.
     */
    public static HttpHeaders headers = new HttpHeaders();

    /**
     * 单例方法
     */
    public static OkGoHttp getInstance() {
        if (instance == null) {
            synchronized (OkGoHttp.class) {
                if (instance == null) {
                    instance = new OkGoHttp();
                }
            }
        }

        // Runs on every call, not only the first, so a token obtained after the instance was
        // created still gets added; an empty token leaves any earlier authorization entry in
        // place.
        String token = ZghlMClientHelper.getInstance().getToken(false);
        if (!TextUtils.isEmpty(token)) {
            OkGoHttp.addHeader(OkGoHttp.authHeaderName, token);
        }

        return instance;
    }

    public static void addHeader(String headKey, String headValue) {
        headers.put(headKey, headValue);
    }

    public static void setHeader(String headKey, String headValue) {
        // Clearing first also drops the authorization token, so only this one pair remains until
        // the next getInstance call adds the token back.
        headers.clear();
        headers.put(headKey, headValue);;
    }

    /**
     * 取消
     */
    public void cancel(Object tag) {
        // Aborts all OkGo requests that were given this same tag object.
        OkGo.getInstance().cancelTag(tag);  //取消网络请求
    }

    /**
     * delete
     */
    public <T> void delete(final Object tag, String url, Map<String, String> map, StringCallback httpCallBack) {
        // A relative path such as "/user/login" with stored base B becomes "B/user/login"; if no
        // base is stored, the default "" leaves the path unchanged. The value read here is also
        // written back into UrlConfig.baseUrl.
        if (!url.startsWith("http")) {
            UrlConfig.baseUrl = (String) SpUtil.get(SPsConstants.BASE_URL, "");
            url = UrlConfig.baseUrl + url;
        }
        HashMap<String, String> params = new HashMap<>();

        Map<String, String> requestMap;
        // Encrypts only when a cryptor exists and the map is non-null and non-empty; a null or
        // empty map is sent unchanged.
        if (null!=ZghlMClientHelper.getInstance().getCryptor() && null != map && map.size() > 0) {
            requestMap = ZghlMClientHelper.getInstance().getCryptor().encrypt(map);
        } else {
            requestMap = map;
        }

        DeleteRequest<String> res = OkGo
                .<String>delete(url)
                .headers(headers)
                .tag(tag)
                .params(requestMap)
                ;
        // OkGo executes this asynchronously and reports the outcome to the callback.
        res.execute(httpCallBack);
    }

    /**
     * postfile
     */
    public <T> void postFile(final Object tag, String url, final FileCallback fileCallback) {
        // The URL is used as given, with no base prefix and no parameters; the FileCallback saves
        // the response body to a file.
        PostRequest<File> res = OkGo
                .<File>post(url)
                .tag(tag)
                .headers(headers)
                ;
        res.execute(fileCallback);
    }

    /**
     * get
     */
    public <T> void get(final Object tag, String url, Map<String, String> map, StringCallback httpCallBack) {
        // Resolves the URL and encrypts the parameters by the same rules as delete.
        if (!url.startsWith("http")) {
            UrlConfig.baseUrl = (String) SpUtil.get(SPsConstants.BASE_URL, "");
            url = UrlConfig.baseUrl + url;
        }

        HashMap<String, String> params = new HashMap<>();

        Map<String, String> requestMap;
        if (null!=ZghlMClientHelper.getInstance().getCryptor() && null != map && map.size() > 0) {
            requestMap = ZghlMClientHelper.getInstance().getCryptor().encrypt(map);
        } else {
            requestMap = map;
        }

        GetRequest<String> res = OkGo
                .<String>get(url)
                .headers(headers)
                .tag(tag)
                .params(requestMap)
                ;
        res.execute(httpCallBack);
    }
    /**
     * get
     */
    public <T> void getWithoutMapping(final Object tag, String url, Map<String, String> map, StringCallback httpCallBack) {
        if (!url.startsWith("http")) {
            UrlConfig.baseUrl = (String) SpUtil.get(SPsConstants.BASE_URL, "");
            url = UrlConfig.baseUrl + url;
        }

        // The map is always sent as given and is never encrypted.
        GetRequest<String> res = OkGo
                .<String>get(url)
                .headers(headers)
                .tag(tag)
                .params(map)
                ;
        res.execute(httpCallBack);
    }
    /**
     * get
     */
    public <T> void getWithHeader(final Object tag, String headKey, String headVal, String url, Map<String, String> map, StringCallback httpCallBack) {
        if (!url.startsWith("http")) {
            UrlConfig.baseUrl = (String) SpUtil.get(SPsConstants.BASE_URL, "");
            url = UrlConfig.baseUrl + url;
        }

        // Sends only the single header pair passed in, not the shared headers, so a token goes out
        // only if the caller supplies it here.
        GetRequest<String> res = OkGo
                .<String>get(url)
                .headers(headKey, headVal)
                .tag(tag)
                .params(map)
                ;
        res.execute(httpCallBack);
    }
    /**
     * post
     */
    public <T> void post(final Object tag, String url, Map<String, String> map, StringCallback httpCallBack) {
        if (!url.startsWith("http")) {
            UrlConfig.baseUrl = (String) SpUtil.get(SPsConstants.BASE_URL, "");
            url = UrlConfig.baseUrl + url;
        }
        HashMap<String, String> params = new HashMap<>();

        Map<String, String> requestMap;
        if (null!=ZghlMClientHelper.getInstance().getCryptor() && null != map && map.size() > 0) {
            requestMap = ZghlMClientHelper.getInstance().getCryptor().encrypt(map);
        } else {
            requestMap = map;
        }

        // Same URL resolution and encryption rules as get, sent as a POST.
        PostRequest<String> res = OkGo
                .<String>post(url)
                .headers(headers)
                .tag(tag)
                .params(requestMap)
                ;
        res.execute(httpCallBack);
    }

    /**
     * put
     */
    public <T> void put(final Object tag, String url, Map<String, String> map, StringCallback httpCallBack) {
        if (!url.startsWith("http")) {
            UrlConfig.baseUrl = (String) SpUtil.get(SPsConstants.BASE_URL, "");
            url = UrlConfig.baseUrl + url;
        }
        HashMap<String, String> params = new HashMap<>();

        Map<String, String> requestMap;
        if (null!=ZghlMClientHelper.getInstance().getCryptor() && null != map && map.size() > 0) {
            requestMap = ZghlMClientHelper.getInstance().getCryptor().encrypt(map);
        } else {
            requestMap = map;
        }


        // Same URL resolution and encryption rules as get, sent as a PUT.
        PutRequest<String> res = OkGo
                .<String>put(url)
                .headers(headers)
                .tag(tag)
                .params(requestMap)
                ;
        res.execute(httpCallBack);
    }

    /**
     * uploadFile
     */
    public <T> void uploadFile(final Object tag, String url, Map map, final File file, final StringCallback httpCallBack) {
        // The URL is not resolved against the base URL. The raw map goes through an unchecked cast
        // and is sent unencrypted, and adding the file under the part name "file" makes the
        // request multipart.
        PostRequest<String> res = OkGo
                .<String>post(url)
                .tag(tag)
                .headers(headers)
                .params((Map<String, String>) map)
                .params("file", file)
                ;
        res.execute(httpCallBack);
    }
}
