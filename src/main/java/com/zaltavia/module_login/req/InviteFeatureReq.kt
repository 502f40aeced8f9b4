/*
 * A request body holding only the system_version string given.
 */
package com.zaltavia.module_login.req

class InviteFeatureReq(val system_version: String)
