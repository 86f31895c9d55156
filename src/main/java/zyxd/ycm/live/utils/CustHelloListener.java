package zyxd.ycm.live.utils;

/**
 * Choice made in the greeting dialog: the chosen voice, text and image greeting ids.
 */
public interface CustHelloListener {
    void SendMessage2(String voiceId, String textId, String imageId);
}
