// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.CustomListener): handed the caller's custom
// picker layout once it is inflated, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
