/*
 * Marker listener type for UserAdLayer results; it adds no methods to DataListener.
 */
package com.zaltavik.analysis.basicdata.useradlayer;

import com.zaltavik.analysis.basicdata.DataListener;

public interface UserAdLayerDataListener extends DataListener {
}
