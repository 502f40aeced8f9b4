package com.zaltavia.module_e_commerce.data;

/** A product category: its name, whether it is the one picked, and its sub-categories. */
public class E_C_ClassfyData {
    public String cname;
    public boolean select;

    /** A sub-category: name and picture. */
    public static class Subcategory {
        public String subcname;
        public String scpic;
    }
}
