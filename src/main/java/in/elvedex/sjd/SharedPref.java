/*
 * Keeps small app settings in the private preferences file named appinfo: one last-seen timestamp
 * each for chats, messages, news and events, plus the chosen language. The static getters and
 * setters each open that file through the Context they are passed, so callers need no instance.
 * Timestamps default to 0 and the language to english when nothing has been stored. Each setter
 * saves with commit, which writes to disk before returning.
 */
package in.elvedex.sjd;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    public static Context context=null;
    SharedPreferences appDetails;
    public void SharedPref(Context ccontext)
    {
        context=ccontext;
        init();
    }
    private void init() {
         appDetails = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
    }
    /**
     * Returns 0 when ChatTs has never been stored, which PushIntentReceiver treats as no chat ever
     * seen.
     */
    public static Long getLastChatTs(Context ctxt)
    {
         SharedPreferences appDetails = ctxt.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
         return appDetails.getLong("ChatTs",0);
    }
    /**
     * The boolean that commit returns to report success is ignored here and in the other setters.
     */
    public static void setLastChatTs(Context ctxt, Long ts)
    {
         SharedPreferences appDetails = ctxt.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
         SharedPreferences.Editor edit = appDetails.edit();
         edit.putLong("ChatTs",ts);
         edit.commit();
    }

    /**
     * The value lives under the key MessageTs, which the getter and setter here must keep
     * matching.
     */
    public static Long getLastMsgTs(Context ctxt)
    {
        SharedPreferences appDetails = ctxt.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        return appDetails.getLong("MessageTs",0);
    }
    public static void setLastMsgTs(Context ctxt, Long ts)
    {
        SharedPreferences appDetails = ctxt.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appDetails.edit();
        edit.putLong("MessageTs",ts);
        edit.commit();
    }
    public static Long getLastNewsTs(Context ctxt)
    {
        SharedPreferences appDetails = ctxt.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        return appDetails.getLong("NewsTs",0);
    }
    public static void setLastNewsTs(Context ctxt, Long ts)
    {
        SharedPreferences appDetails = ctxt.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appDetails.edit();
        edit.putLong("NewsTs",ts);
        edit.commit();
    }
    /**
     * Returns 0 for an absent EventsTs, so every positive events timestamp counts on a first run.
     */
    public static Long getLastEventsTs(Context ctxt)
    {
        SharedPreferences appDetails = ctxt.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        return appDetails.getLong("EventsTs",0);
    }
    public static void setLastEventsTs(Context ctxt, Long ts)
    {
        SharedPreferences appDetails = ctxt.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appDetails.edit();
        edit.putLong("EventsTs",ts);
        edit.commit();
    }
    /**
     * Falls back to english when no language has been stored.
     */
    public static String getCurentLanguage(Context ctxt)
    {
        SharedPreferences appDetails = ctxt.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        return appDetails.getString("language","english");
    }
    /**
     * Stores whatever string it is given. Nothing checks it against a known set of languages.
     */
    public static void setCurrentLanguage(Context ctxt, String l)
    {
        SharedPreferences appDetails = ctxt.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appDetails.edit();
        edit.putString("language",l);
        edit.commit();
    }
}
