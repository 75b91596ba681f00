// Stand-in for the smart-home module framework's UrlBuilder (not served): a route target with its
// extras. A "scheme://target?key=value" url gives the target and string extras.
package com.tuya.smart.api.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class UrlBuilder {

    public Context context;
    public String target;
    public Bundle params = new Bundle();
    public int requestCode = -1;

    public UrlBuilder(Context context, String url) {
        this.context = context;
        this.target = url;
        if (url != null && url.contains("://")) {
            Uri uri = Uri.parse(url);
            if (uri.getHost() != null) {
                target = uri.getHost();
            }
            for (String key : uri.getQueryParameterNames()) {
                params.putString(key, uri.getQueryParameter(key));
            }
        }
    }

    public UrlBuilder putExtras(Bundle bundle) {
        if (bundle != null) {
            params.putAll(bundle);
        }
        return this;
    }

    public UrlBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public UrlBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
