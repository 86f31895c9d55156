/*
 * Declares no fields or methods; an instance carries only its type.
 */
package com.jaltavel.baselibrary.bean;

public class TaskRedPacket {

    public TaskRedPacket() {
    }
}
