/*
 * Loads a preview page's image from a full URL and a thumbnail URL.
 */
package com.previewlibrary.view;

public interface IPreviewFragment {
    public void displayImage(String imageUrl,String thumbnailUrl);
}
