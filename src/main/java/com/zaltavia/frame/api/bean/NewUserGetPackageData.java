package com.zaltavia.frame.api.bean;

/** The newcomer package credited. */
public class NewUserGetPackageData {
}
