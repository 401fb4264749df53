// Stand-in for the RxPermissions library (not served here): asks for runtime permissions through
// the activity's result registry and emits whether all of them were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Emitter;
import rx.Observable;

public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true once if every permission is (or gets) granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            if (allGranted(permissions)) {
                emitter.onNext(true);
                emitter.onCompleted();
                return;
            }
            if (!(activity instanceof ComponentActivity)) {
                emitter.onNext(false);
                emitter.onCompleted();
                return;
            }
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            AtomicBoolean registered = new AtomicBoolean(true);
            Runnable unregister = () -> {
                if (registered.getAndSet(false)) launcher.get().unregister();
            };
            launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                    "rx_permissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        boolean granted = permissions.length > 0;
                        for (String permission : permissions) {
                            if (result == null || !Boolean.TRUE.equals(result.get(permission))) {
                                granted = false;
                            }
                        }
                        unregister.run();
                        emitter.onNext(granted);
                        emitter.onCompleted();
                    }));
            emitter.setCancellation(unregister::run);
            launcher.get().launch(permissions);
        }, Emitter.BackpressureMode.BUFFER);
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
