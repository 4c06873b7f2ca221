/*
 * Generic callback reporting an outcome: success flag, typed result and error text.
 */
package com.brimebex.holyquran.helperclasses;

public interface CallBack<T> {
    void onFinished(boolean bool, T object, String error);
}
