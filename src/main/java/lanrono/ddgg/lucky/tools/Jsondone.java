/*
 * Pulls the values of chosen keys out of flat key:value,key:value text whose quotes, spaces and
 * braces are already removed, and returns them as a map of raw strings.
 */
package lanrono.ddgg.lucky.tools;

import java.util.ArrayList;
import java.util.HashMap;

public class Jsondone {
    public HashMap onejsontomap(String jsons, ArrayList<String> keys){
        HashMap hashMap = new HashMap();
        // Null keys give a count of zero, so the map comes back empty.
        int count = keys == null?0:keys.size();
        for(int i=0;i<count;i++){
            String key = keys.get(i);
            // Matches the first place the key's text appears anywhere; in "jb:5,nk:a", key "nk"
            // starts at 5, the colon after it is at 7 and no comma follows, so the value is "a".
            int startIndex = jsons.indexOf(key);
            if(startIndex!=-1){
                int endIndex = jsons.indexOf(",",startIndex);
                int valueIndex = jsons.indexOf(":",startIndex);
                String value="";
                if(endIndex!=-1){
                    value = jsons.substring(valueIndex+1,endIndex);
                }else{
                    value = jsons.substring(valueIndex+1);
                }
                hashMap.put(key,value);
            }
        }
        return hashMap;
    }
}
