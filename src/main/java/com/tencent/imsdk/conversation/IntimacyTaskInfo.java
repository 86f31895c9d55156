package com.tencent.imsdk.conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of user ids whose intimacy info is requested together; taskState 0 waiting,
 * 1 requested.
 */
public class IntimacyTaskInfo {
    private int taskState;
    private List<String> userIdList = new ArrayList<>();

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public List<String> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<String> userIdList) {
        this.userIdList = userIdList;
    }
}
