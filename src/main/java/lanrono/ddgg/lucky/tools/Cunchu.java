/*
 * Wraps one private SharedPreferences file named "sst" as a string key-value store: getit reads
 * one value, putit writes one pair, and putthem writes a whole map. All three go through
 * getShared, which opens the file once and keeps it in a static field that every caller shares.
 */
package lanrono.ddgg.lucky.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class Cunchu {

    static SharedPreferences sstShare;
    /**
     * Only the first call's Context is used to open the file; later calls ignore their Context and
     * reuse the cached instance.
     */
    private static SharedPreferences getShared(Context j_context){
        if(sstShare == null){
            sstShare = j_context.getSharedPreferences("sst",Context.MODE_PRIVATE);
        }
        return sstShare;
    }

    public static String getit(Context j_context,String iKey){
        SharedPreferences preferences = getShared(j_context);
        // A missing key yields the empty string rather than null.
        return preferences.getString(iKey,"");
    }

    public static void putit(Context j_context,String iKey,String iValue){
        SharedPreferences preferences = getShared(j_context);
        SharedPreferences.Editor sstEditor = preferences.edit();
        sstEditor.putString(iKey,iValue);
        sstEditor.commit();
    }

    public static void putthem(Context j_context, HashMap<String, String> j_hmap){
        SharedPreferences preferences = getShared(j_context);
        // All entries go into one editor and are written by a single commit, so an empty map
        // commits no changes.
        SharedPreferences.Editor sstEditor = preferences.edit();
        for(Map.Entry<String,String> iEntry : j_hmap.entrySet()){
            sstEditor.putString(iEntry.getKey(),iEntry.getValue());
        }
        sstEditor.commit();
    }
}
