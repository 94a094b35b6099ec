/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.lorletra.shoppingguide.ui.widget.toast;

import android.widget.Toast;

import com.lorletra.shoppingguide.App;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
