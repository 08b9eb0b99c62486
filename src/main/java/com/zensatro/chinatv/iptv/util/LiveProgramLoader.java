/*
 * Fetches EPG JSON per channel and day, picks the programme airing now, and shows its name in a
 * TextView. showProgramName uses an in-memory name under five minutes old, or else hides the view
 * and runs EpgLoadTask on a pool; the task goes through getCurrentProgramName and requestEpgJson,
 * which checks SharedPreferences before the network. A view's tag holds its last bound channel, so
 * a late result for a rebound view is dropped.
 */
package com.zensatro.chinatv.iptv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatro.chinatv.iptv.model.pagedata.ProgramBean;
import com.zensatro.chinatv.iptv.net.CdnHostRewriter;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播节目数据加载类.
 * <p>
 * 在视图显示节目名称的地方调用showProgramName即可.
 */
public class LiveProgramLoader {
    private static LiveProgramLoader instance = new LiveProgramLoader();

    public static LiveProgramLoader getInstance() {
        return instance;
    }

    /**
     * Format template whose two %s slots take the channel id and then the date.
     */
    String epgUrl = CdnHostRewriter.rewrite("https://tv-api.example//mobile/programme/get?channelId=%s&date=%s");

    /**
     * Shared by all EpgLoadTasks, so at most eight guide requests run at once.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(8);
    private String logTag = "EpgUtils:";
    private long cacheExpireMillis = 60 * 5 * 1000;//设置内存缓存5分钟过期
    /**
     * Channel id to last found programme, guarded by synchronizing on the map because pool threads
     * touch it; entries may vanish once their key string is no longer strongly referenced, which
     * just forces a reload.
     */
    private WeakHashMap<String, ProgramBean> programCache = new WeakHashMap<>();

    /**
     * 获取当前直播的节目名称
     */
    public String getCurrentProgramName(Context context, String channelId, String date) {
        try {
            String jsondata = requestEpgJson(context, channelId, date);
            // Expects data, then an object keyed by the channel id, then a programs array; a
            // missing key, parse error or empty response lands in the catch and gives an empty
            // name.
            JSONObject jsonObject = new JSONObject(jsondata).getJSONObject("data").getJSONObject(channelId);
            JSONArray EpgprogramList = jsonObject.getJSONArray("programs");
            String jsonString = EpgprogramList.toString();
            List<ProgramBean> programs = new Gson().fromJson(jsonString, new TypeToken<List<ProgramBean>>() {
            }.getType());
            for (ProgramBean program:programs){
                // Times are compared in epoch seconds with both ends inclusive, and the first
                // match in list order wins.
                long nowTime= System.currentTimeMillis()/1000;
                if (nowTime>=program.startTime&& nowTime<=program.endTime){
                    return program.name;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 筛选出当前正在播放的节目
     */
    public ProgramBean getCurrentProgram(Context context, String channelId) {
        try {
            // Same lookup as getCurrentProgramName for DateHeaderParser.getTodayString(), but
            // returns the whole bean, or null when nothing matches or anything fails.
            String jsondata = requestEpgJson(context, channelId, DateHeaderParser.getTodayString());
            JSONObject jsonObject = new JSONObject(jsondata).getJSONObject("data").getJSONObject(channelId);
            JSONArray EpgprogramList = jsonObject.getJSONArray("programs");
            String jsonString = EpgprogramList.toString();
            List<ProgramBean> programs = new Gson().fromJson(jsonString, new TypeToken<List<ProgramBean>>() {
            }.getType());
            for (ProgramBean program:programs){
                long nowTime= System.currentTimeMillis()/1000;
                if (nowTime>=program.startTime&& nowTime<=program.endTime){
                    return program;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 根据channelId和date返回EPG数据，优先读取本地缓存
     */
    public String requestEpgJson(Context context, String channelId, String date) {
        // The HTTP request runs synchronously, so callers must be off the main thread; an empty
        // channel id or any exception gives an empty string.
        String result = "";
        try {
            if (TextUtils.isEmpty(channelId))
                return result;
            // Example: channel "12" on date D gives key "12/D"; disk entries carry no expiry, so a
            // stored key is returned here without refetching.
            String cacheKey = channelId + "/" + date;
            // 查询本地是否有缓存，如果存着先返回缓存，不存在才联网读取
            SharedPreferences preferences = context.getSharedPreferences("epgcache_day", Context.MODE_PRIVATE);
            String cacheDisk = preferences.getString(cacheKey, "");
            if (!TextUtils.isEmpty(cacheDisk)) {
                return cacheDisk;
            }
            String sendurl = String.format(epgUrl, channelId, date);
            HttpRequest request = HttpRequest.get(sendurl);
            result = request.body();
            // Only successful non-empty responses are stored, so a failed fetch is tried again on
            // the next call.
            if (request.ok() && !TextUtils.isEmpty(result)) {
                preferences.edit().putString(cacheKey, result).apply();
            }
        } catch (Exception e) {
            String failMessage = "playEpg FAIL==" + Log.getStackTraceString(e);
        }
        return result;
    }

    /**
     * 直接传入view，刷新显示即可.
     */
    public void showProgramName(TextView textView, String channelId, Context context) {
        // 1对id做处理，过滤掉空的id
        if (channelId == null) return;
        if (!TextUtils.isEmpty(channelId) && textView != null) {
            //查看是否有缓存
            ProgramBean programBean;
            synchronized (programCache) {
                programBean = programCache.get(channelId);
            }
            boolean isExpire = false;
            if (programBean != null) {
                long cacheTime = programBean.expireTime;
                long nowTime = System.currentTimeMillis();
                // Example: an entry stamped at 1,000,000 ms is expired at 1,300,001 ms, since the
                // gap of 300,001 exceeds 300,000.
                if (nowTime - cacheTime > cacheExpireMillis)
                    isExpire = true;
            }
            if (programBean != null && !TextUtils.isEmpty(programBean.name) && !isExpire) {//有缓存且未过期
                textView.setTag(channelId);
                textView.setVisibility(View.VISIBLE);
                textView.setText(programBean.name);
            } else {
                textView.setText("");
                textView.setVisibility(View.GONE);
                // The tag is set before the task starts so onPostExecute can tell whether the view
                // still belongs to this channel.
                textView.setTag(channelId);
                // The expire flag lets the task refetch although a stale entry is still in the
                // map; the prefix passed here is empty.
                new EpgLoadTask(channelId, textView, isExpire, "", context).executeOnExecutor(executor);
            }
        }
    }

    /**
     * epg解析异步做处理
     */
    public class EpgLoadTask extends AsyncTask {
        private String channelId = "";
        private TextView textView = null;
        private boolean expire = false;
        private Context context;
        private String prefix = "";

        public EpgLoadTask(String channelId, TextView textView, boolean expire, String prefix, Context context) {
            this.channelId = channelId;
            this.textView = textView;
            this.expire = expire;
            this.context = context;
            this.prefix = prefix;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String contentName = "";
            try {
                ProgramBean bean;
                synchronized (programCache) {
                    bean = programCache.get(channelId);
                }
                // When an entry exists and expire is false, nothing is fetched and the empty name
                // returned hides the view.
                if (bean == null || expire) {//如果之前没有节目名称，那么只要有节目名称就可以显示了
                    contentName = getCurrentProgramName( context, channelId,DateHeaderParser.getTodayString());
                    // Empty names are not cached in memory, so the next showProgramName starts
                    // another task, though requestEpgJson may then answer from disk.
                    if (!TextUtils.isEmpty(contentName)) {
                        bean = new ProgramBean();
                        bean.name = contentName;
                        // expireTime holds the moment of the fetch; showProgramName measures the
                        // entry's age from it.
                        bean.expireTime = System.currentTimeMillis();
                        synchronized (programCache) {
                            programCache.put(channelId, bean);
                        }
                    }
                }
            } catch (Exception e) {
            }
            return contentName;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (o == null || !(o instanceof String)) return;
            String contentName = (String) o;
            // Drops the result when the view was rebound to another channel meanwhile, as with
            // recycled list rows; an empty name hides the view.
            if (!TextUtils.isEmpty(channelId) && textView != null && textView.getTag() != null
                    && textView.getTag().equals(channelId)) {
                if (!TextUtils.isEmpty(contentName)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(prefix + contentName);
                } else {
                    textView.setText("");
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }


}
