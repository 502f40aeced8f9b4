/*
 * Carries one invite code, sent as the invite_code field.
 */
package com.zaltavia.frame.api.dto;

public class UploadInviteCodeReq {
    public String invite_code;

    public UploadInviteCodeReq(String invite_code) {
        this.invite_code = invite_code;
    }
}
