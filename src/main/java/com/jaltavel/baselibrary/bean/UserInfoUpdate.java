/*
 * Has no fields, only a no-argument constructor, so every instance is alike.
 */
package com.jaltavel.baselibrary.bean;

public class UserInfoUpdate {

    public UserInfoUpdate() {
    }
}
