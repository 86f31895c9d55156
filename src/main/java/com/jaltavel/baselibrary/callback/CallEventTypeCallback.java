package com.jaltavel.baselibrary.callback;

import com.jaltavel.baselibrary.eventbus.EventCallData;

/**
 * Receives the call events that EventCallDispatcher dispatches.
 */
public interface CallEventTypeCallback {
    void back(EventCallData data);
}
