package com.zaltavia.frame.api.bean;

/** The newcomer package config. */
public class NewUserPackageData {
}
