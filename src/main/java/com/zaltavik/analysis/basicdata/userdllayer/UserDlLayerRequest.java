/*
 * UserDlLayerRequest reuses ConversionDataRequest unchanged and only passes the url to its
 * constructor.
 */
package com.zaltavik.analysis.basicdata.userdllayer;

import com.zaltavik.analysis.basicdata.conversion.ConversionDataRequest;

public class UserDlLayerRequest extends ConversionDataRequest {
    public UserDlLayerRequest(String url) {
        super(url);
    }
}
