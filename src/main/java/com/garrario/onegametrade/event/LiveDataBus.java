/*
 * Hands out one shared LiveData per string key, created the first time the key is asked for, so
 * every caller that uses the same key posts to and observes the same object. A wrapped observer
 * compares a per-channel counter with its value at subscription time to decide whether to deliver.
 */
package com.garrario.onegametrade.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide event bus: one LiveData per key. Events are not sticky: an observer only receives
 * values set after it subscribed, so e.g. an old "wx_pay_success" does not reopen a result page.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, BusLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    /**
     * synchronized guards the HashMap, so two threads asking for a new key at once still end up
     * sharing one instance.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        BusLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new BusLiveData<>();
            bus.put(key, data);
        }
        // type is never checked: the same instance comes back for any type, so all users of one
        // key must agree on its value type.
        return (MutableLiveData<T>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    private static class BusLiveData<T> extends MutableLiveData<T> {
        private int version;

        @Override
        public void setValue(T value) {
            // postValue also ends in setValue, so posted values are counted too; the count rises
            // before dispatch so the check in the wrapper already sees it.
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            // e.g. with version 3 at subscription, the replay of the current value when the owner
            // starts is dropped, while the next setValue (version 4) is delivered.
            final int start = version;
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(T t) {
                    if (version > start) {
                        observer.onChanged(t);
                    }
                }
            });
        }
    }
}
