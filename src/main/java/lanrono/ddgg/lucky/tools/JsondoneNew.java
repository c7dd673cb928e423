/*
 * Walks flat key:value,key:value text one pair at a time, cutting each value at the next comma and
 * keeping only pairs whose key text contains a requested key. The rest string shrinks as pairs are
 * consumed, and the loop ends once no colon remains in it.
 */
package lanrono.ddgg.lucky.tools;

import java.util.ArrayList;
import java.util.HashMap;

public class JsondoneNew {

    public HashMap onejsontomap(String jsons, ArrayList<String> keys){
        HashMap hashMap = new HashMap();
        String rest = jsons;
        // Null keys give a count of zero, so every pair is skipped and the map comes back empty.
        int count = keys == null?0:keys.size();
        while(true) {
            int colonIndex = rest.indexOf(":");
            if(colonIndex==-1){
                break;
            }else{
                String keyPart = rest.substring(0,colonIndex);
                boolean matched = false;
                // The first requested key, in list order, that occurs inside the text before the
                // colon claims the pair; a later pair with the same key overwrites the earlier
                // value.
                for(int i=0;i<count;i++){
                    int keyIndex = keyPart.indexOf(String.valueOf(keys.get(i)));
                    if(keyIndex!=-1){
                        String key = keys.get(i);
                        int commaIndex = rest.indexOf(",",colonIndex);
                        String value = "";
                        if(commaIndex!=-1){
                            value = rest.substring(colonIndex+1,commaIndex);
                            rest = rest.substring(commaIndex+1);
                        }else{
                            value = rest.substring(colonIndex+1);
                            rest = "";
                        }
                        hashMap.put(key,value);
                        matched = true;
                        break;
                    }
                }
                // skip a pair whose key is not requested
                if(!matched){
                    // For "a:1,b:2" with keys [b]: keyPart "a" matches nothing, so rest becomes
                    // "b:2"; then "b" matches, no comma follows, the value is "2", rest becomes
                    // empty and the next pass finds no colon.
                    int next = rest.indexOf(",",colonIndex);
                    rest = next==-1 ? "" : rest.substring(next+1);
                }
            }
        }
        return hashMap;
    }
}
