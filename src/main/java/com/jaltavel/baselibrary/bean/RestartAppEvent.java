/*
 * Carries no fields; an instance is told apart only by its type.
 */
package com.jaltavel.baselibrary.bean;

public class RestartAppEvent {

    public RestartAppEvent() {
    }
}
