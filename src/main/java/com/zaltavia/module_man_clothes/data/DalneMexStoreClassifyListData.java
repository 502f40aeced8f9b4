package com.zaltavia.module_man_clothes.data;

/** The clothes store's categories. */
public class DalneMexStoreClassifyListData {
}
