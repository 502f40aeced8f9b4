package com.zaltavia.module_man_clothes.data;

/** The clothes article kinds. */
public class DalneMexChannelData {
}
