package com.jaltavel.baselibrary.bean;

import java.util.List;

/**
 * The user's (or family's) dress-up items per kind, as MyDressShowActivity's tabs show them:
 * chat bubbles, avatar frames and entrance effects. Field names are a guess (no caller reads them
 * apart from MyDressShowFragment).
 */
public class MyDressInfoResponse {
    private List<MyDressInfoData> bubbleList;
    private List<MyDressInfoData> avatarFrameList;
    private List<MyDressInfoData> effectList;

    public MyDressInfoResponse() {
    }

    public List<MyDressInfoData> getBubbleList() {
        return bubbleList;
    }

    public List<MyDressInfoData> getAvatarFrameList() {
        return avatarFrameList;
    }

    public List<MyDressInfoData> getEffectList() {
        return effectList;
    }
}
