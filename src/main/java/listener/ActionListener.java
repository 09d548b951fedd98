/*
 * Callback that receives a GridOptionsProvider when an action is handled.
 */
package listener;

import options.GridOptionsProvider;

public interface ActionListener {
    void handle(GridOptionsProvider gridOptionsProvider);
}
