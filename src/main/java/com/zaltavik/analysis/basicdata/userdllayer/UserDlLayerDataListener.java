/*
 * Marker listener type for UserDlLayer results; it adds no methods to DataListener.
 */
package com.zaltavik.analysis.basicdata.userdllayer;

import com.zaltavik.analysis.basicdata.DataListener;

public interface UserDlLayerDataListener extends DataListener {
}
