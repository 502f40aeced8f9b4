package com.zaltavia.module_man_clothes.data;

/** A page of the clothes articles (dress school, or the outfits list). */
public class DalneMexArticleListData {
}
