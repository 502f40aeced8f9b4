package com.zaltavia.module_man_clothes.data;

/** A good of the clothes store in detail. */
public class DalneMexStoreGoodsDetailData {
}
