// Stand-in for the private "zgphone" SIP module over Linphone (a phone host, not served): the
// fragment that holds the video of a running call. The stand-in has no video to show.
package org.linphone.zgphone;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CallVideoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
