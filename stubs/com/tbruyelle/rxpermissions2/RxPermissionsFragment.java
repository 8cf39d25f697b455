// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): the headless fragment that receives the
// permission results.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private PublishSubject<int[]> pending;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    Observable<int[]> ask(String[] permissions) {
        // A call made while one request waits asks for nothing new and gets that request's
        // results, unlike RxPermissions.
        if (pending == null) {
            pending = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
        }
        return pending.take(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || pending == null) return;
        PublishSubject<int[]> subject = pending;
        pending = null;
        subject.onNext(grantResults);
        subject.onComplete();
    }
}
