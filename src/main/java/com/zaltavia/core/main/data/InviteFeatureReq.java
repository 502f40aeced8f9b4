/*
 * A request body that carries only the system version, set at construction.
 */
package com.zaltavia.core.main.data;

public class InviteFeatureReq {
    public String system_version;

    public InviteFeatureReq(String system_version) {
        this.system_version = system_version;
    }
}
