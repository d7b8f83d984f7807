/*
 * The element type for answers whose data the app never reads.
 */
package com.cashkilatindustri.sakudanarupiah.model.bean;

public class NoneResponseBean {
}
