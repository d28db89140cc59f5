/*
 * Contract for a screen that implements its own exit animation.
 */
package com.previewlibrary;

public interface IPreview {
    /**
     * 写具体的退出的动画
     */
    void transformOut();

}
