package com.zaltavia.module_e_commerce.data;

/** A picture of a product's details. */
public class E_C_ImgData {
    public String img;
}
