/*
 * Brings up the IM session in stages. initImSession registers a state listener: state 1 binds the
 * event listener, state 0 fetches a new signature and registers again. Event 1 starts the message,
 * conversation, signalling, SDK and push modules, and events 6206 or 70001 fetch a new signature,
 * then rebind. Each signature is stored through CacheData.setMSig.
 */
package app.chat;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppGlobals;

import chat.message.RecvMessageListener;
import chat.message.SystemMessageManager;

import com.tencent.imsdk.conversation.ConversationAppHelper;
import com.tencent.imsdk.conversation.IMConversationManagerTwo;
import com.jaltavel.baselibrary.bean.ImSig;

import im.ImListenerRegistry;

import push.PushOffLineAgent;

import videocall.VideoCallManager;

import zyxd.ycm.live.data.CacheData;

/**
 * IM 会话初始化与事件绑定：
 * 注册 IM 状态监听，事件回调后初始化各模块，必要时重新获取签名
 */
public abstract class ImBootstrap {

    /**
     * 注册 IM 状态监听，回调交由 onImStateChanged 处理
     */
    public static void initImSession() {
        // The callback value is an int state, passed straight to onImStateChanged.
        ImListenerRegistry.registerImListener(AppGlobals.INSTANCE.getContext(),userStatusListener -> {
            onImStateChanged(userStatusListener);
        });
    }

    /**
     * 初始化会话管理器
     */
    private static void initConversationManager() {
        IMConversationManagerTwo.getInstance().init();
    }

    /**
     * 在 onSuccess 中刷新 ImSig 并调用 bindImEvents()
     */
    private static void fetchImSig() {
        // On success the signature is stored before events are rebound; the old event listener is
        // dropped first, so only one stays.
        ApiRequests.requestImSig(CacheData.INSTANCE.getMUserId(), null, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int requestId) {
                super.onSuccess(data, msg, code, requestId);
                // The response data is cast to ImSig, and its getA() value becomes the stored
                // signature.
                ImSig imSig = (ImSig) data;
                CacheData.INSTANCE.setMSig(imSig.getA());
                ImListenerRegistry.clear();
                bindImEvents();
            }
        });
    }

    /**
     * 状态为 1 时调用 bindImEvents()，
     * 为 0 时重新获取签名后调用 initImSession()
     */
    private static void onImStateChanged(int state) {
        // States other than 1 and 0 are ignored.
        if (state == 1) {
            bindImEvents();
        } else if (state == 0) {
            fetchImSigAndStart();
        }
    }

    /**
     * 事件为 1 时初始化各消息模块，为 6206 或 70001 时重新获取签名
     */
    private static void onImEvent(int event) {
        // Event 1 starts the message modules, then the conversation manager, signalling, SDK
        // client and offline push token, and finally clears invalid conversation messages.
        if (event == 1) {
            SystemMessageManager.INSTANCE.init();
            RecvMessageListener.INSTANCE.register();
            initConversationManager();
            VideoCallManager.initSignalingListener();
            SdkInitializer.INSTANCE.getSdkClient(AppGlobals.INSTANCE.getContext());
            PushOffLineAgent.getInstance().setOfflinePushToken();
            ConversationAppHelper.clearInvalidMessage();
        } else if (event == 6206 || event == 70001) {
            //重新获取签名
            fetchImSig();
        }
    }

    /**
     * 向 ImListenerRegistry 注册 IM 事件监听，具体处理由 onImEvent 负责
     */
    public static void bindImEvents() {
        // Each call adds another listener; only fetchImSig clears the registry before calling
        // this.
        ImListenerRegistry.addImEventListener(imEvent -> {
            onImEvent(imEvent);
        });
    }

    /**
     * Unlike fetchImSig, this leaves the registry as is and registers a new state listener through
     * initImSession after storing the signature.
     */
    private static void fetchImSigAndStart() {
        ApiRequests.requestImSig(CacheData.INSTANCE.getMUserId(), null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int requestId) {
                super.onFail(msg, code, requestId);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int requestId) {
                super.onSuccess(data, msg, code, requestId);
                ImSig mImSign = (ImSig) data;
                CacheData.INSTANCE.setMSig(mImSign.getA());
                initImSession();
            }
        });
    }
}
