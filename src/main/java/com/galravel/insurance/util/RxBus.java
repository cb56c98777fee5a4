/*
 * post pushes an event to whoever is subscribed at that moment, and earlier events are not
 * replayed. The serialized subject lets post be called from several threads.
 */
package com.galravel.insurance.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：post 的事件发给当时所有的订阅者
 */
public class RxBus {

    /** Marker for the events the bus carries. */
    public interface Event {
    }

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Event, Event> bus = new SerializedSubject<>(PublishSubject.<Event>create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Event event) {
        bus.onNext(event);
    }

    public Observable<Event> getObservable() {
        return bus;
    }
}
