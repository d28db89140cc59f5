/*
 * Serializable preview item that reports its thumbnail bounds as a ThumbRect.
 */
package com.previewlibrary.enitity;

import java.io.Serializable;

/**
 * 类说明：所有的item需要继承此接口
 */
public interface IBondsView extends Serializable {
    ThumbRect getBounds();
}
