/*
 * ImageView that shows a drawable resource at a fixed pixel size in a ConstraintLayout, built like
 * BaBitMapImageView but from a resource id.
 */
package lanrono.ddgg.lucky.baba;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BaImageView extends ImageView {
    public BaImageView(Context context, int id, int drawable, int width, int height) {
        super(context);
        this.setId(id);
        // drawable is a resource id looked up through Resources. The params get zero left and top
        // margins and the exact width and height, and FIT_XY stretches the image to fill them.
        this.setImageDrawable(this.getResources().getDrawable(drawable));
        ConstraintLayout.LayoutParams sizeParams=new ConstraintLayout.LayoutParams(width,height);
        ViewGroup.MarginLayoutParams marginParams=new ViewGroup.MarginLayoutParams(sizeParams);
        marginParams.leftMargin=0;
        marginParams.topMargin=0;
        ConstraintLayout.LayoutParams params=new ConstraintLayout.LayoutParams(marginParams);
        params.width=width;
        params.height=height;
        this.setLayoutParams(params);
        this.setScaleType(ScaleType.FIT_XY);
    }

}
