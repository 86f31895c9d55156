package com.jaltavel.baselibrary.callback;

import com.jaltavel.baselibrary.bean.PersonaRespond;

/**
 * Hands back a persona page (home page) reply.
 */
public interface CallBackPersonaRes {
    void onCallBack(PersonaRespond respond);
}
