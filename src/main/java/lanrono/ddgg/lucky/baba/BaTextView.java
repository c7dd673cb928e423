/*
 * TextView created with an id and text, with two ways to set its gravity, its size in sp and its
 * color.
 */
package lanrono.ddgg.lucky.baba;

import android.content.Context;
import android.widget.TextView;

public class BaTextView extends TextView {
    private Context mycontext;

    public BaTextView(Context context,int id,String text) {
        super(context);
        this.mycontext=context;
        this.setId(id);
        this.setText(text);
    }

    /**
     * Here color is a packed ARGB value that is used as is.
     */
    public void setShuxing(int rangewei,float hzdaxiao,int color){
        this.setGravity(rangewei);
        this.setTextSize(hzdaxiao);
        this.setTextColor(color);
    }

    /**
     * Unlike the three-argument version, color is a resource id resolved through Context.getColor,
     * and width and height are in pixels.
     */
    public void setShuxing(int width,int height,int rangewei,float hzdaxiao,int color){
        this.setWidth(width);
        this.setHeight(height);
        this.setGravity(rangewei);
        this.setTextSize(hzdaxiao);
        this.setTextColor(mycontext.getColor(color));
    }

}
