package com.zaltavia.module_part_time.data;

/** One page of the offer's picture banner. */
public class Skin4BanerData {
    public String banner;

    public Skin4BanerData(String banner) {
        this.banner = banner;
    }
}
