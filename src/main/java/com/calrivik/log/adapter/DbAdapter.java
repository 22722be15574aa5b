/*
 * Stores analytics events as rows behind a ContentResolver URI supplied by DbParams, and reads
 * them back in batches for sending. addJSON saves each event as its JSON text, a tab, and the
 * text's hashCode. generateDataString reads the oldest rows, drops any whose hash no longer
 * matches, and returns the last row id with a newline-joined body. cleanupEvents then deletes
 * every row up to that id once the batch is handled. One shared instance is built by the
 * two-argument getInstance, which must run before the no-argument form.
 */
package com.calrivik.log.adapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.calrivik.log.data.DbParams;

import java.io.File;

import org.json.JSONObject;

public class DbAdapter {
    private static final String TAG = "BartonLogAPI.DbAdaoter.";

    /**
     * Shared instance, set by the first getInstance(Context, String) call and never replaced
     * afterwards.
     */
    private static DbAdapter instance;

    private final Context mContext; // 上下文
    private final ContentResolver contentResolver;//数据库操作实例
    /**
     * Cap on the database file, 32 * 1024 * 1024 = 33554432 bytes, compared with the file length
     * in belowMemThreshold.
     */
    private long DEFAULT_MAXSIZE = 32 * 1024 * 1024;
    private final File mDatabaseFile; // 数据库文件
    private final DbParams mDbParams; // 数据库参数

    // 单例构造方法
    private DbAdapter(Context context, String packageName) {
        // Only the application context is kept, so the long-lived singleton does not hold the
        // caller's Activity.
        mContext = context.getApplicationContext();
        contentResolver = mContext.getContentResolver();
        //判断缓存文件的大小是否溢出
        mDatabaseFile = context.getDatabasePath(DbParams.DATABASE_NAME);
        mDbParams = DbParams.getInstance(packageName);
    }

    // 单例模式生成实例
    public static DbAdapter getInstance(Context context, String packageName) {
        // Only the first call builds the instance; later calls return it and ignore their context
        // and packageName.
        if (instance == null) {
            instance = new DbAdapter(context, packageName);
        }
        return instance;
    }

    //不初始化 packageName
    public static DbAdapter getInstance() {
        DbAdapter ins = instance;
        if (ins == null) {
            throw new IllegalStateException("The static method getInstance(Context context, String packageName) should be called before calling getInstance()");
        }
        return ins;
    }

    // 限制数据库文件存储大小
    private long getMaxCacheSize() {
        return DEFAULT_MAXSIZE;
    }

    // 判断磁盘可用空间是否小于数据库文件
    private boolean belowMemThreshold() {
        // True only when the file exists and its length exceeds both the usable free space and the
        // 32 MB cap; e.g. a 40 MB file with 100 MB free gives max(100, 32) = 100 < 40, which is
        // false, so no cleanup happens.
        return (mDatabaseFile.exists() && Math.max(mDatabaseFile.getUsableSpace(), this.getMaxCacheSize()) < mDatabaseFile.length());
    }

    // 清除上传过期数据
    public int cleanupEvents(String last_id) {
        Cursor cur = null;
        int count = -1;
        try {
            // Deletes every row whose _id is at most last_id, then counts what remains; the result
            // is that count, or -1 if the query returned null or any step threw.
            contentResolver.delete(this.mDbParams.getEventUri(), "_id <= ?", new String[]{last_id});
            cur = contentResolver.query(mDbParams.getEventUri(), null, null, null, null);
            if (cur != null) {
                count = cur.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cur != null) {
                    cur.close();
                }
            } catch (Exception ignored) {
            }
        }
        return count;
    }

    //统计缓存行数
    public int cacheItems() {
        Cursor cur = null;
        int count = -1;
        try {
            cur = contentResolver.query(mDbParams.getEventUri(), null, null, null, null);
            if (cur != null) {
                count = cur.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cur != null) {
                    cur.close();
                }
            } catch (Exception ignored) {
            }
        }
        return count;
    }

    //向数据库中添加用户数据
    public int addJSON(JSONObject j) {
        Cursor cur = null;
        int count = -1;
        try {
            // 判断磁盘空间是否足够存储数据
            boolean belowMemThreshold = this.belowMemThreshold();
            // When space is short, the oldest 100 rows are read only to learn the id of the last
            // one, and every row up to that id is deleted before the insert.
            if (belowMemThreshold) {
                Log.i(TAG, "There is not enough space left on the device to store events, so will delete some old events");
                String[] oldestRecordIds = this.generateDataString(DbParams.TABLE_EVENTS, 100);
                if (oldestRecordIds == null) {
                    return -2;
                }
                String lastId = oldestRecordIds[0];
                count = this.cleanupEvents(lastId);
                // Returns -2 without inserting when no rows could be read, or when the cleanup
                // leaves no rows or fails with -1.
                if (count <= 0) {
                    return -2;
                }
            }

            ContentValues cv = new ContentValues();
            // The stored value is the JSON text, a tab, then that text's hashCode, which
            // generateDataString recomputes to detect altered rows.
            cv.put("data", j.toString() + "\t" + j.toString().hashCode());
            cv.put("created_at", System.currentTimeMillis());
            contentResolver.insert(mDbParams.getEventUri(), cv);
            // The result is the row count after the insert, or -1 if the query returned null or an
            // exception was thrown.
            cur = contentResolver.query(mDbParams.getEventUri(), null, null, null, null);
            if (cur != null) {
                count = cur.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return count;
    }

    /**
     * 从数据库中读取数据，并生成待发送的数据字符串
     * @param table   sensor表
     * @param postBatchSize 每次读取的数据条数
     */
    public String[] generateDataString(String table, int postBatchSize) {
        Cursor cursor = null;
        String data = null;
        String last_id = null;
        try {
            // LIMIT is appended to the sort order, so at most postBatchSize of the oldest rows
            // are read.
            cursor = contentResolver.query(mDbParams.getEventUri(), null, null, null, "created_at ASC LIMIT " + postBatchSize);
            if (cursor != null) {
                final StringBuilder arr = new StringBuilder();
                while (cursor.moveToNext()) {
                    // Only the final row of the batch sets last_id, so it holds the newest id
                    // read; it stays null for an empty cursor, which makes the method return null.
                    if (cursor.isLast()) {
                        last_id = cursor.getString(cursor.getColumnIndex("_id"));
                    }
                    try {
                        String event = cursor.getString(cursor.getColumnIndex("data"));
                        if (!TextUtils.isEmpty(event)) {
                            // 校验数据末尾的 hashCode，不一致则跳过
                            int tabIndex = event.lastIndexOf("\t");
                            if (tabIndex > -1) {
                                // Splits at the last tab, taking the tail as the stored hash and
                                // the head as the JSON text; a row with no tab is used unchanged.
                                String verify = event.substring(tabIndex).replaceFirst("\t", "");
                                event = event.substring(0, tabIndex);
                                if (TextUtils.isEmpty(event) || TextUtils.isEmpty(verify) || !verify.equals(String.valueOf(event.hashCode()))) {
                                    continue;
                                }
                            }
                            // The last character of each event is replaced with a closing brace,
                            // and a newline separates rows except after the cursor's final row.
                            arr.append(event.substring(0, event.length() - 1));//data 拼接最后一个字段后 不拼接 }
                            arr.append("}");
                            if (!cursor.isLast()) {
                                arr.append("\n");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                data = arr.toString();
            }
        } catch (SQLiteException e) {
            // The table argument only appears in this message; the DbParams URI decides what is
            // read.
            Log.i(TAG, "Could not pull records for SensorsData out of database " + table + ". Waiting to send.", e);
            //如果查询失败,则last_id = null, 最后将data 赋值为空
            last_id = null;
            data = null;
        } finally {
            if (cursor != null) cursor.close();
        }
        // Returns {last_id, body} or null; calling cleanupEvents(result[0]) afterwards removes
        // exactly the rows up to the last one read.
        return last_id != null ? new String[]{last_id, data} : null;
    }

    // 清除数据库全部数据
    public void deleteAllEvents() {
        try {
            // A null selection deletes every row at the event URI; errors are printed and
            // swallowed.
            contentResolver.delete(mDbParams.getEventUri(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
