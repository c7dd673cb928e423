package lanrono.ddgg.lucky.baba;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BaBitMapImageView extends ImageView {
    /**
     * The id must be unique inside the parent ConstraintLayout, because the constraint helpers
     * find views by id. FIT_XY stretches the bitmap to exactly width by height and ignores its
     * aspect ratio.
     */
    public BaBitMapImageView(Context context,int id,Bitmap image,int width,int height) {
        super(context);
        setId(id);
        setImageBitmap(image);
        ConstraintLayout.LayoutParams layoutParams73=new ConstraintLayout.LayoutParams(width,height);
        // Building the params in stages resets the left and top margins to zero before the final
        // width and height are set.
        ViewGroup.MarginLayoutParams layoutParams72=new ViewGroup.MarginLayoutParams(layoutParams73);
        layoutParams72.leftMargin=0;
        layoutParams72.topMargin=0;
        ConstraintLayout.LayoutParams layoutParams71=new ConstraintLayout.LayoutParams(layoutParams72);
        layoutParams71.width=width;
        layoutParams71.height=height;
        this.setLayoutParams(layoutParams71);
        this.setScaleType(ScaleType.FIT_XY);
    }

}
