package lanrono.ddgg.lucky.tools;

import java.util.ArrayList;
import java.util.HashMap;

public class JsondoneNew {

    public HashMap onejsontomap(String jsons, ArrayList<String> keys){
        HashMap hashMap = new HashMap();
        String zjsons = jsons;
        int count = keys == null?0:keys.size();
        while(true) {
            int zsi = zjsons.indexOf(":");
            if(zsi==-1){
                break;
            }else{
                String ddd = zjsons.substring(0,zsi);
                boolean matched = false;
                for(int i=0;i<count;i++){
                    int tmpInt = ddd.indexOf(String.valueOf(keys.get(i)));
                    if(tmpInt!=-1){
                        String tmpKey = keys.get(i);
                        int zsi2 = zjsons.indexOf(",",zsi);
                        String tmpValue = "";
                        if(zsi2!=-1){
                            tmpValue = zjsons.substring(zsi+1,zsi2);
                            zjsons = zjsons.substring(zsi2+1);
                        }else{
                            tmpValue = zjsons.substring(zsi+1);
                            zjsons = "";
                        }
                        hashMap.put(tmpKey,tmpValue);
                        matched = true;
                        break;
                    }
                }
                // skip a pair whose key is not requested
                if(!matched){
                    int next = zjsons.indexOf(",",zsi);
                    zjsons = next==-1 ? "" : zjsons.substring(next+1);
                }
            }
        }
        return hashMap;
    }
}
