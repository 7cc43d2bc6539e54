package com.obvimex.www.util.storage;

/**
 * Receives the events of whatever it is registered with (for example the phone call state).
 */
public interface Observer<T> {
    void onEvent(T t);
}
