package com.dalnetra.carphotoframe.models;

/**
 * A thumbnail resource, and for frames the frame resource it stands for.
 */
public class FrameItem {
    private final int resourceId;
    private final int frameId;

    /**
     * For effect thumbnails, which have no frame. frameId is then 0.
     */
    public FrameItem(int resourceId) {
        this(resourceId, 0);
    }

    public FrameItem(int resourceId, int frameId) {
        this.resourceId = resourceId;
        this.frameId = frameId;
    }

    public int getResourceId() {
        return this.resourceId;
    }

    public int getFrameId() {
        return this.frameId;
    }
}
