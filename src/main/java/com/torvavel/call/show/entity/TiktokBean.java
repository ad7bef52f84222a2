/*
 * Two public string fields, read and written directly, with no behaviour.
 */
package com.torvavel.call.show.entity;

public class TiktokBean {

    public String headUrl;
    public String source;
}
