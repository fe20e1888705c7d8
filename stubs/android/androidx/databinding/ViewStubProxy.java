// Stand-in for androidx.databinding's ViewStubProxy (databinding-runtime, not served here): a
// binding's hold on a ViewStub of its layout.
package androidx.databinding;

import android.view.ViewStub;

public class ViewStubProxy {
    private final ViewStub viewStub;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public void setOnInflateListener(ViewStub.OnInflateListener listener) {
        // Passed straight to the ViewStub: unlike the library's proxy, no binding is made for the
        // inflated view.
        viewStub.setOnInflateListener(listener);
    }
}
