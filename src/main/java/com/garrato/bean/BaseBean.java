package com.garrato.bean;

/**
 * Only the status code of a reply. message is deliberately not declared here: on a validation
 * error (code 100000) it is an object of field names to messages, which a String field could
 * not take. MessageBean reads it where it is a plain string.
 */
public class BaseBean {

    /**
     * code : 200 success, 100000 validation error, 930000 session invalid
     */
    private int code;

    public int getCode() {
        return code;
    }
}
