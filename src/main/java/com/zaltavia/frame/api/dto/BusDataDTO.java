package com.zaltavia.frame.api.dto;

import java.io.Serializable;

/**
 * The business payload that most answers carry inside RespDTO.data.
 */
public class BusDataDTO<T> implements Serializable {
    public T busData;

    public T getBusData() {
        return busData;
    }
}
