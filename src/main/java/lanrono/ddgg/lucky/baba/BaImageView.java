package lanrono.ddgg.lucky.baba;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BaImageView extends ImageView {
    /**
     * drawable is a resource id; Resources.getDrawable without a theme is deprecated but still
     * loads it. FIT_XY stretches the image to width by height.
     */
    public BaImageView(Context context, int id, int drawable, int width, int height) {
        super(context);
        this.setId(id);
        this.setImageDrawable(this.getResources().getDrawable(drawable));
        ConstraintLayout.LayoutParams layoutParams73=new ConstraintLayout.LayoutParams(width,height);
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
