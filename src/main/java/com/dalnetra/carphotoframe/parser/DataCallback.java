package com.dalnetra.carphotoframe.parser;

import java.util.ArrayList;

/**
 * Receives the app lists of the main feed and the extra (exit) feed, on the main thread.
 */
public interface DataCallback {
    /**
     * list is null when the feed could not be fetched or parsed.
     */
    void onDataLoaded(ArrayList list);

    void onExtraDataLoaded(ArrayList list);
}
