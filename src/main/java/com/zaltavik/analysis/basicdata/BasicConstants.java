package com.zaltavik.analysis.basicdata;

public class BasicConstants {

    /**
     * Value of the "ab" parameter the remote-data requests send.
     */
    public static final String AB_VALUE = "1";
    /**
     * This is an alias, so both "ab" parameters always carry the same value.
     */
    public static final String AB_TEST_VERSION = AB_VALUE;
}
