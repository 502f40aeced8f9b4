package com.zaltavia.module_e_commerce.data;

/** The e-commerce product lists' data: each product an Item. */
public class E_C_HomeData {

    /** A product: picture, title, shop (1 Tmall, else Taobao), prices, coupon, commission rate (%), monthly sales. */
    public static class Item {
        public String title;
        public String mainPic;
        public int shopType;
        public String originalPrice;
        public double actualPrice;
        public double couponPrice;
        public double commissionRate;
        public int monthSales;
    }
}
