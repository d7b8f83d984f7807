/*
 * Holds the geocoder's results list; formatted_address keeps the JSON key's name so fastjson maps
 * it directly.
 */
package com.cashkilatindustri.sakudanarupiah.model.bean;

import java.util.List;

public class AddressResponseBean {
    public List<ResultsBean> results;

    public static class ResultsBean {
        public String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }
    }
}
