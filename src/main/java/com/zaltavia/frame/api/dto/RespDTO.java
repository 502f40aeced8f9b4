package com.zaltavia.frame.api.dto;

import java.io.Serializable;

/**
 * Every answer of the backends: code 200 is success, msg says why not, data is the payload.
 */
public class RespDTO<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
}
