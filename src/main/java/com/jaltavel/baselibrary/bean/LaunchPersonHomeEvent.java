/*
 * Empty event class with no fields, only a public no-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class LaunchPersonHomeEvent {

    public LaunchPersonHomeEvent() {
    }
}
