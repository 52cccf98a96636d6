/*
 * Sends app-wide events through one serialized PublishProcessor that all callers of the singleton
 * share. Subscribers get only events posted after they subscribe, filtered with ofType, so
 * subclasses of the asked type match too. postSticky also keeps each event in a map by its exact
 * runtime class, which the sticky readers use.
 */
package com.pelrivik.android.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * The app's one event bus on RxJava 2. post delivers to the current subscribers of the event's
 * type; postSticky also keeps the newest event of each type for later sticky subscribers.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    /**
     * toSerialized lets onNext be called from several threads at once; a bare PublishProcessor
     * needs its calls serialized.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();
    /**
     * Keyed by event.getClass(), so a newer sticky event of the same class replaces the older one.
     * A subclass instance is kept under its own class, so getStickyEvent(Super.class) does not
     * find it.
     */
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    protected EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    /**
     * A null event is dropped without error, since a processor may not emit null.
     */
    public void post(Object event) {
        if (event != null) {
            bus.onNext(event);
        }
    }

    public void dispatch(Object event) {
        post(event);
    }

    public void postSticky(Object event) {
        if (event != null) {
            stickyEvents.put(event.getClass(), event);
            bus.onNext(event);
        }
    }

    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Flowable<T> ofType(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType).toObservable();
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return toObservable(eventType);
    }

    /** The kept sticky event of this type first (when there is one), then every new one. */
    public <T> Flowable<T> toFlowableSticky(final Class<T> eventType) {
        // The kept event is looked up now, when the Flowable is built, not when it is subscribed.
        // On subscription the merge joins the live stream and Flowable.just, which emits the kept
        // event at once.
        Object sticky = stickyEvents.get(eventType);
        Flowable<T> events = bus.ofType(eventType);
        if (sticky == null) {
            return events;
        }
        return events.mergeWith(Flowable.just(eventType.cast(sticky)));
    }

    public <T> Flowable<T> toStickyFlowable(Class<T> eventType) {
        return toFlowableSticky(eventType);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        // Returns null when nothing is kept for exactly this class; cast passes null through.
        return eventType.cast(stickyEvents.get(eventType));
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        return eventType.cast(stickyEvents.remove(eventType));
    }

    public <T> T removeSticky(Class<T> eventType) {
        return removeStickyEvent(eventType);
    }

    public void removeAllStickyEvents() {
        stickyEvents.clear();
    }

    public boolean hasSubscribers() {
        return bus.hasSubscribers();
    }

}
