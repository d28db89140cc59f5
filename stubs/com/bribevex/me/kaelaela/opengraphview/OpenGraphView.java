// Replacement of the unserved link-preview library's view: shows a web page's Open Graph card (image, title, description, site).
package com.bribevex.me.kaelaela.opengraphview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bribevex.me.kaelaela.opengraphview.network.DefaultTaskManager;
import com.bribevex.me.kaelaela.opengraphview.network.tasks.BaseTask;
import com.bribevex.me.kaelaela.opengraphview.network.tasks.FaviconTask;
import com.bribevex.me.kaelaela.opengraphview.network.tasks.ImageTask;
import com.bribevex.me.kaelaela.opengraphview.network.tasks.OGTask;
import com.bribevex.widget.databinding.ViewOpenGraphBinding;

/**
 * Link preview card (layout view_open_graph). loadFrom(url) fetches the page in the background and
 * fills in its og: title, description and site, then its og:image and favicon. A later loadFrom
 * (e.g. a recycled list row) makes the replies of the earlier one be ignored.
 */
public class OpenGraphView extends FrameLayout {

    private final ViewOpenGraphBinding binding;
    private String currentUrl;

    public OpenGraphView(Context context) {
        this(context, null);
    }

    public OpenGraphView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewOpenGraphBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void loadFrom(@Nullable final String url) {
        currentUrl = url;
        binding.ogTitle.setText("");
        binding.ogDescription.setText("");
        binding.ogImage.setImageDrawable(null);
        binding.ogImage.setVisibility(View.GONE);
        binding.favicon.setImageDrawable(null);
        if (url == null || url.isEmpty()) {
            binding.ogUrl.setText("");
            return;
        }
        binding.ogUrl.setText(host(url));
        DefaultTaskManager.getInstance().execute(new OGTask(() -> OGParser.load(url),
                new BaseTask.OnLoadListener<OGData>() {
                    @Override
                    public void onLoadSuccess(OGData data) {
                        if (url.equals(currentUrl)) show(url, data);
                    }

                    @Override
                    public void onLoadError(Throwable throwable) {
                        if (url.equals(currentUrl)) binding.ogTitle.setText(url);
                    }
                }));
    }

    private void show(final String url, OGData data) {
        binding.ogTitle.setText(data.title.isEmpty() ? url : data.title);
        binding.ogDescription.setText(data.description);
        binding.ogUrl.setText(host(data.url));
        if (!data.image.isEmpty()) {
            final String image = data.image;
            DefaultTaskManager.getInstance().execute(new ImageTask(() -> OGParser.loadBitmap(image),
                    new BitmapListener(url) {
                        @Override
                        public void onLoadSuccess(Bitmap bitmap) {
                            if (isCurrent()) {
                                binding.ogImage.setImageBitmap(bitmap);
                                binding.ogImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }));
        }
        DefaultTaskManager.getInstance().execute(new FaviconTask(
                () -> OGParser.loadBitmap(OGParser.faviconUrl(data.url)),
                new BitmapListener(url) {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        if (isCurrent()) binding.favicon.setImageBitmap(bitmap);
                    }
                }));
    }

    private static String host(String url) {
        String host = Uri.parse(url).getHost();
        return host != null ? host : url;
    }

    /** Image replies: a missing image leaves the card without it. */
    private abstract class BitmapListener implements BaseTask.OnLoadListener<Bitmap> {
        private final String url;

        BitmapListener(String url) {
            this.url = url;
        }

        boolean isCurrent() {
            return url.equals(currentUrl);
        }

        @Override
        public void onLoadError(Throwable throwable) {
        }
    }
}
