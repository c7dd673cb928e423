/*
 * ImageView that shows a given Bitmap at a fixed pixel size, ready to add to a ConstraintLayout.
 */
package lanrono.ddgg.lucky.baba;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BaBitMapImageView extends ImageView {
    public BaBitMapImageView(Context context,int id,Bitmap image,int width,int height) {
        super(context);
        setId(id);
        setImageBitmap(image);
        // The size passes through margin params with zero left and top margins into
        // ConstraintLayout params. FIT_XY then stretches the bitmap to exactly width by height,
        // ignoring its aspect ratio.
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
