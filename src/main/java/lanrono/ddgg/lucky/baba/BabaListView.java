/*
 * ListView that measures tall enough for every row, so it can sit inside a scrolling parent.
 */
package lanrono.ddgg.lucky.baba;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class BabaListView  extends ListView {

    public BabaListView(Context context) {
        super(context);
    }

    public BabaListView(Context context, AttributeSet set){
        super(context,set);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is Integer.MAX_VALUE >> 2 = 536870911 because a measure spec keeps its mode in
        // the top two bits. AT_MOST lets the list take its full content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
