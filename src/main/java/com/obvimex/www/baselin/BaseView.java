/*
 * Shared view callback: throwable receives a request error as text.
 */
package com.obvimex.www.baselin;

public interface BaseView {

    void throwable(String s);
}
