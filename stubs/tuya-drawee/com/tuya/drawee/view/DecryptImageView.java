// Stands in for the smart-home camera SDK's image view for encrypted camera pictures (not served):
// it shows the picture at the URI through Fresco. The camera that encrypted it is not here, so a
// picture whose key is given is shown as stored and the key is only kept.
package com.tuya.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class DecryptImageView extends SimpleDraweeView {
    private byte[] key;

    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecryptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageURI(String uri, byte[] key) {
        this.key = key;
        setImageURI(uri);
    }

    public byte[] getKey() {
        return key;
    }
}
