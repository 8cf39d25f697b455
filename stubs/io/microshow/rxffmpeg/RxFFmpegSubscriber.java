// Stand-in for RxFFmpeg (io.microshow.rxffmpeg): the subscriber of runCommandRxJava, split into the four callbacks.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {
    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress p) {
        switch (p.state) {
            case RxFFmpegProgress.STATE_FINISH: onFinish(); break;
            case RxFFmpegProgress.STATE_CANCEL: onCancel(); break;
            default: onProgress(p.progress, p.progressTime); break;
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
