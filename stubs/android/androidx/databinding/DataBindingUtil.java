// Stand-in for androidx.databinding's DataBindingUtil (databinding-runtime, not served here): a
// layout's binding comes from the mapper that the app's build generates (DataBinderMapperImpl).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        return (T) DataBinderMapperImpl.getDataBinder(root, layoutId);
    }

    /** The binding made for the layout whose root is [root]; null when it has none. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        // Finds only a binding already made; the library's bind makes one through the mapper when
        // the root has none yet.
        return root.getTag() instanceof ViewDataBinding ? (T) root.getTag() : null;
    }
}
