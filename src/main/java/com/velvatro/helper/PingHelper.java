/*
 * Picks a server host from a JSON array of candidate lines by probing every one at once and
 * reporting the first that answers HTTP 200 to the Cocos side through
 * RGCocosCallbackHelper.SetFastLineHost. startLineTest seeds the shared static state (lineNum,
 * backUpLine) and then starts one thread per host through testLine. Each probe thread, holding the
 * class lock, either claims serverListHost if it is still empty or counts itself off lineNum. When
 * the last probe fails, the first array entry is reported as the fallback.
 */
package com.velvatro.helper;

import android.util.Log;

import com.cocos.helper.RGCocosCallbackHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class PingHelper {
    public static final String Tag = "PingHelper";

    private static PingHelper _instance;

    /**
     * Lazily creates the single instance on the first call and returns the same one afterwards.
     */
    public static PingHelper getInstance(){
        if (_instance == null){
            _instance = new PingHelper();
        }
        return _instance;
    }

    PingHelper(){

    }

    public boolean isInChina() {
        return false;
    }

    /**
     * Empty means no host has been chosen yet. The first probe that gets a 200 fills it, and from
     * then on later 200 answers are only logged.
     */
    private static String serverListHost = "";

    private static  String backUpLine = "";
    private static  int   lineNum = 0;

    public void startLineTest(String jsonArray)
    {
        try {
            JSONArray array = new JSONArray(jsonArray);
            // lineNum is set before the empty check, so an empty array leaves it at 0 and returns
            // without reporting any host.
            lineNum = array.length();
            if(array.length() <= 0){
                return;
            }
            backUpLine = array.get(0).toString();
            for(int i = 0; i < array.length(); i++)
            {
                testLine( array.get(i).toString().replace("https://",""));
            }
        }
        catch (JSONException exception)
        {
            Log.e(Tag, exception.getLocalizedMessage());
            // On a parse error the fallback is reported. backUpLine still holds whatever an
            // earlier call left there, or its empty start value.
            serverListHost = backUpLine;
            RGCocosCallbackHelper.SetFastLineHost(serverListHost);
        }
    }

    /**
     * Returns at once. The probe, the bookkeeping and any report all happen on the new thread.
     */
    public static void  testLine(String host_name){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run(){
                HttpURLConnection connection = null;
                try
                {
                    int code;
                    try {
                        URL url = new URL("https://" + host_name + "/appServerListServlet");
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.connect();
                        code = connection.getResponseCode();
                    } catch (IOException e) {
                        // a bad address, refused, unreachable or bad TLS: a failed line like a non-200 answer
                        Log.e(Tag,"HttpURLConnection.IP:"+host_name+" " + e);
                        code = -1;
                    }
                    // Every probe thread reads and writes the same statics, so the check-then-set
                    // on serverListHost and the lineNum countdown run one thread at a time.
                    synchronized (PingHelper.class) {
                    if (code == HttpURLConnection.HTTP_OK)
                    {
                        Log.e(Tag,"HttpURLConnection.HTTP_OK!!!" + host_name);
                        if(serverListHost.equals(""))
                        {
                            Log.e(Tag,"SetFastLineHost!!!" + host_name);
                            serverListHost = host_name;
                            RGCocosCallbackHelper.SetFastLineHost(serverListHost);
                        }
                    }
                    else
                    {
                        Log.e(Tag,"HttpURLConnection.IP:"+host_name+" Error="+code);
                        // Non-200 responses and probes that throw decrement.
                        lineNum--;
                    }
                    if (connection != null)
                        closeConnection(connection);
                    // already closed, the finally block must not close it again
                    connection = null;
                    // Example: with three hosts that all fail, lineNum goes 3, 2, 1, 0, and the
                    // third failing thread reports backUpLine. If any host succeeds, lineNum never
                    // reaches 0.
                    if(lineNum <= 0){
                        Log.e(Tag,"No Line Useful!!!");
                        serverListHost = backUpLine;
                        RGCocosCallbackHelper.SetFastLineHost(serverListHost);
                    }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (connection != null)
                    {
                        closeConnection(connection);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * An IOException from any stream step skips the remaining stream closes. disconnect still runs
     * afterwards.
     */
    private static void closeConnection(HttpURLConnection connection)
    {
        try
        {
            if (connection.getInputStream() != null)
                connection.getInputStream().close();
            if (connection.getOutputStream() != null)
                connection.getOutputStream().close();
            if (connection.getErrorStream() != null)
                connection.getErrorStream().close();
        }
        catch (IOException ignored)
        {
        }

        connection.disconnect();
    }
}
