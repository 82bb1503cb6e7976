package com.zaltavik.analysis.database.manager;

import android.content.Context;

import com.zaltavik.analysis.database.helper.ChangeListener;
import com.zaltavik.analysis.database.order.DbOrder;

/**
 * Orders run one at a time on a single background thread, in the order they were enqueued.
 */
public interface DatabaseService {

    /**
     * 初始化
     *
     * @param context
     * @param name
     * @param version
     */
    void init(Context context, String name, int version);

    /**
     * 将数据库操作放到队列中
     *
     * @param order
     */
    public void enqueue(DbOrder order);

    /**
     * 数据变更触发的监听
     *
     * @param tableName
     * @param listener
     */
    public void registerListener(String tableName, ChangeListener listener);

}
