// Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime is not served): the
// type of a layout's binding, which hands out the layout's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
