package com.zaltavia.frame.api.bean;

/** The skin award credited. */
public class SkinAwardData {
}
