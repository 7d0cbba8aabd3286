/*
 * Runtime exception that carries an integer error code next to its message, read back through
 * getErrorCode.
 */
package com.beltatix.bigdata.app.config;

/**
 * 描  述：自定义Exception
 */

public class ApiException extends RuntimeException {

    private int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }


}
