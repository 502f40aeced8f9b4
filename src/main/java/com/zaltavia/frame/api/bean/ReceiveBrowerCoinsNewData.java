package com.zaltavia.frame.api.bean;

/** Coins credited for clicking the browse reward. */
public class ReceiveBrowerCoinsNewData {
}
