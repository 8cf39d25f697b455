package cn.com.jalnenor.community.utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus of the community module: an event is any object, and a subscriber registers for the
 * events of one class. Events posted before a subscriber registers are not replayed to it.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * The caller keeps the returned Disposable and disposes of it to stop receiving events.
     */
    public <T> Disposable register(Class<T> eventType, Consumer<T> consumer) {
        return bus.ofType(eventType).subscribe(consumer, Throwable::printStackTrace);
    }
}
