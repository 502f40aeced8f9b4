package com.zaltavia.module_box.data;

import java.util.List;

/** Jisu's postcode answer (postcode to places, or address to postcode): status 0 is success. */
public class PostCodeData {
    public int status;
    public String msg;
    public List<Place> result;

    public static class Place {
        public String province;
        public String city;
        public String town;
        public String address;
        public String zipcode;
    }
}
