/*
 * Turns a JSON text given at construction into static parallel String arrays. The text must be an
 * object whose "result" array holds one object per item. Each parse method reads the stored text
 * again, allocates its arrays at the length of that array and fills index i from object i, so
 * entries at the same index belong to the same item. Since the arrays are static, every instance
 * shares them and each call overwrites the previous results; the news and events parsers write the
 * same five arrays. Any JSONException prints its stack trace and ends that parse early.
 */
package in.elvedex.sjd.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON {
    /**
     * Static, so readers see whatever the most recent parse call of any instance wrote, and each
     * array stays null until a parse method first assigns it.
     */
    public static String[] ids;
    public static String[] names;
    public static String[] emails;
    public static String[] thumbImgs;
    public static String[] imgs;
    public static String[] headings;
    public static String[] descs;
    public static String[] urls;
    public static String[] dates;
    /**
     * Top-level key whose value must be the array of items; every parse method reads it.
     */
    public static final String JSON_ARRAY = "result";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    /**
     * The keys from KEY_THUMB down to KEY_DATE name the five fields copied by both the news and
     * the events parsers.
     */
    public static final String KEY_THUMB = "img_thumbnail";
    public static final String KEY_IMG = "img_original";
    public static final String KEY_HEADING = "heading";
    public static final String KEY_DESC = "description";
    public static final String KEY_DATE = "created_at";
    public static final String KEY_URLS = "urls";

    /**
     * Each of these per-instance fields holds the array found by its own parse method and is set
     * by no other method.
     */
    private JSONArray users = null;
    private JSONArray news = null;
    private JSONArray events = null;
    private JSONArray slides = null;
    private JSONArray members = null;

    private String json;

//----------------------------------------------------------------------------------------------
//Constructor
//----------------------------------------------------------------------------------------------
    public ParseJSON(String json){
        this.json = json;
    }

//----------------------------------------------------------------------------------------------
//Parace Users JSON
//----------------------------------------------------------------------------------------------
    protected void parseJSON(){
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
            // If "result" is missing or is not an array, the exception is thrown before any array
            // is reassigned, so the earlier contents stay in place.
            users = jsonObject.getJSONArray(JSON_ARRAY);

            // The three arrays share one length, for example 3 when result holds three objects, so
            // index i always describes the same user.
            ids = new String[users.length()];
            names = new String[users.length()];
            emails = new String[users.length()];

            for(int i=0;i<users.length();i++){
                JSONObject jo = users.getJSONObject(i);
                // getString throws when a key is missing, which leaves this entry and all later
                // ones null in arrays that have already been replaced.
                ids[i] = jo.getString(KEY_ID);
                names[i] = jo.getString(KEY_NAME);
                emails[i] = jo.getString(KEY_EMAIL);
            }
        } catch (JSONException e) { e.printStackTrace(); }

    }
//----------------------------------------------------------------------------------------------
//Parace News JSON
//----------------------------------------------------------------------------------------------

    public void parseNewsJSON(){
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
            news = jsonObject.getJSONArray(JSON_ARRAY);

            // All five arrays get the item count as their length, for example 4 for four items,
            // which keeps every position aligned across them.
            thumbImgs = new String[news.length()];
            imgs = new String[news.length()];
            headings = new String[news.length()];
            descs = new String[news.length()];
            dates = new String[news.length()];

            // A missing key in object i stops the loop, so indexes i and above stay null in the
            // arrays that were just allocated.
            for(int i=0;i<news.length();i++){
                JSONObject jo = news.getJSONObject(i);
                thumbImgs[i] = jo.getString(KEY_THUMB);
                imgs[i] = jo.getString(KEY_IMG);
                headings[i] = jo.getString(KEY_HEADING);
                descs[i] = jo.getString(KEY_DESC);
                dates[i] = jo.getString(KEY_DATE);
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }

//----------------------------------------------------------------------------------------------
//Parace Events JSON
//----------------------------------------------------------------------------------------------
    public void parseEventssJSON(){
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
            events= jsonObject.getJSONArray(JSON_ARRAY);

            // These are the same static arrays the news parser fills, so parsing events replaces
            // any parsed news.
            thumbImgs = new String[events.length()];
            imgs = new String[events.length()];
            headings = new String[events.length()];
            descs = new String[events.length()];
            dates = new String[events.length()];

            for(int i=0;i<events.length();i++){
                JSONObject jo = events.getJSONObject(i);
                thumbImgs[i] = jo.getString(KEY_THUMB);
                imgs[i] = jo.getString(KEY_IMG);
                headings[i] = jo.getString(KEY_HEADING);
                descs[i] = jo.getString(KEY_DESC);
                dates[i] = jo.getString(KEY_DATE);
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }

//----------------------------------------------------------------------------------------------
//Parace NewsSlides JSON
//----------------------------------------------------------------------------------------------

    public void parseSlidesJSON(){
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
            slides = jsonObject.getJSONArray(JSON_ARRAY);
            // Only urls is reassigned here; the other static arrays keep their earlier values.
            urls = new String[slides.length()];

            for(int i=0;i<slides.length();i++){
                JSONObject jo = slides.getJSONObject(i);
                // Reads "urls" as one string per object, giving one entry per slide.
                urls[i] = jo.getString(KEY_URLS);
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }

}
