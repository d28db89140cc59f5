// Replacement of the unserved library RxHttp: a response with a non-2xx status (or no body), with the body text as result.
package rxhttp.wrapper.exception;

import java.io.IOException;
import okhttp3.Response;

public final class HttpStatusCodeException extends IOException {
    private final String result;
    private final int statusCode;

    public HttpStatusCodeException(Response response) {
        this(response, null);
    }

    public HttpStatusCodeException(Response response, String result) {
        super(response.code() + " " + response.message() + " " + response.request().url());
        this.result = result;
        this.statusCode = response.code();
    }

    /** The HTTP status code of the response. */
    public int getStatusCode() {
        return statusCode;
    }

    /** The response body text, or null when the response had none. */
    public String getResult() {
        return result;
    }
}
