// Replacement of the unserved OkSocket fork: thrown when incoming bytes cannot be read as a frame.
package com.xuhao.didi.core.exceptions;

public class ReadException extends RuntimeException {
    public ReadException(String message) {
        super(message);
    }
}
