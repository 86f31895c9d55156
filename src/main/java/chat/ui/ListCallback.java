/*
 * Receives a loaded list, passed as a raw, untyped List.
 */
package chat.ui;

import java.util.List;

public interface ListCallback {
    void onListLoaded(List data);
}
