package event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Subscribes once to EventBus on behalf of pages that have no @Subscribe method of their own and
 * hands every {@link EventMessage} to the receivers registered here, on the main thread.
 */
public class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private final Map<Object, EventReceiver> receivers = new LinkedHashMap<>();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param owner    the page, used as the key for {@link #unregister(Object)}
     * @param code     the page's code
     * @param receiver gets the messages
     */
    public synchronized void register(Object owner, int code, EventReceiver receiver) {
        receivers.put(owner, receiver);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public synchronized void unregister(Object owner) {
        receivers.remove(owner);
        if (receivers.isEmpty() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        EventReceiver[] list;
        synchronized (this) {
            list = receivers.values().toArray(new EventReceiver[0]);
        }
        for (EventReceiver receiver : list) {
            receiver.onReceiver(event);
        }
    }
}
