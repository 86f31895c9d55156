package zyxd.ycm.live.utils;

/**
 * Buttons of the two-button confirm dialogs: exitLiveRoom is the confirm button, openLiveRed the
 * cancel button.
 */
public interface LiveRoomListener {
    void exitLiveRoom();

    void openLiveRed();
}
