// Replacement of the unserved link-preview library's model: the Open Graph fields of one web page.
package com.bribevex.me.kaelaela.opengraphview;

/**
 * What a page says about itself in its og: meta tags, with the page title and description as
 * fallbacks. Fields a page does not give are empty strings; image is an absolute URL.
 */
public class OGData {
    public String title = "";
    public String description = "";
    public String image = "";
    public String url = "";
}
