/*
 * Holds the server base URL and two relative endpoint paths as constants. baseUrl ends with a
 * slash and the paths have no leading slash.
 */
package com.torvavel.call.show.entity;

public class ApiConfig {

    public final static String baseUrl = "http://203.0.113.10/m/";
    public static final String getPolicyInfo = "api/getPolicyInfo";

    public static final String queryConfigByKey = "api/queryConfigByKey";
}
