package com.zaltavia.frame.api.dto;

/** A posted task and whether its bounty (invitation) balance pays first (1) or not (0). */
public class ZbIdAndInvitationBalanceReq {
    public String task_id;
    public int is_invitation_balance;

    public ZbIdAndInvitationBalanceReq(String task_id, int is_invitation_balance) {
        this.task_id = task_id;
        this.is_invitation_balance = is_invitation_balance;
    }
}
