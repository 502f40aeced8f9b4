package com.zaltavia.module_video.data;

/** Coins credited by the browse timer. */
public class ReceiveTimeCoinsData {
}
