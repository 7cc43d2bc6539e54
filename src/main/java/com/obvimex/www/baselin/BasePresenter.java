/*
 * Presenter lifecycle: attachView binds a view of type T, and detachView releases it.
 */
package com.obvimex.www.baselin;

public interface BasePresenter<T> {

    void attachView(T t);

    void detachView();
}
