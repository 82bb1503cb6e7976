package com.zaltavik.analysis.basicdata.payuserlayer;

import com.zaltavik.analysis.basicdata.ResultListener;

/**
 * Marker type for pay-user-layer results; it adds nothing to ResultListener.
 */
public interface PayUserLayerDataListener extends ResultListener {
}
