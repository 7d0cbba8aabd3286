package com.beltatix.bigdata.mvp.model.rspbean;

/**
 * Reply type of an endpoint the app does not use; no field is read.
 */
public class SubBean {
}
