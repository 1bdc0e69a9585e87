package com.pridatra.catchtoy.bean;

/**
 * A row of the order list; no field of it is read.
 */
public class MyOrderItem {
}
