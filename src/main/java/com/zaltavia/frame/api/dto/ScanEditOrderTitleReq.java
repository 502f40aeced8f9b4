/*
 * Carries a scan order's id and the title that renames it.
 */
package com.zaltavia.frame.api.dto;

/** Renames a scan order. */
public class ScanEditOrderTitleReq {
    public String order_id;
    public String title;

    public ScanEditOrderTitleReq(String order_id, String title) {
        this.order_id = order_id;
        this.title = title;
    }
}
