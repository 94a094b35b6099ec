/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (not served by the Maven registry):
 * it asks the user nothing and answers from the permissions actually granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * True when every one of the permissions is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        // With no permissions this answers true, where the library throws
        // IllegalArgumentException.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
