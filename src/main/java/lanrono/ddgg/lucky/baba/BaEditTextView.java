/*
 * Single-line EditText created in code that toggles its own focusability, so the soft keyboard
 * opens on a tap and closes on Enter or on focus loss. setShuxing applies size, text style and
 * background and then calls setListener, so the listeners exist only after setShuxing has run.
 * Focus loss makes the field unfocusable and only a click makes it focusable again, which keeps it
 * from taking focus back on its own.
 */
package lanrono.ddgg.lucky.baba;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import lanrono.ddgg.lucky.R;

public class BaEditTextView extends EditText {
    private InputMethodManager mInputMethodManager;
    private Context mycontext;
    private int iIntId=0;

    public BaEditTextView(Context context,int id) {
        super(context);
        this.mycontext=context;
        this.setId(id);
        iIntId=id;
    }

    /**
     * Width and height are in pixels, hzdaxiao is in sp, color is a color resource id resolved
     * through Context.getColor, and inputcgf is a set of InputType flags.
     */
    public void setShuxing(int width,int height,int rangewei,float hzdaxiao,int color,int inputcgf){
        this.setWidth(width);
        this.setHeight(height);
        this.setGravity(rangewei);
        this.setTextSize(hzdaxiao);
        this.setTextColor(mycontext.getColor(color));
        this.setSingleLine(true);
        this.setInputType(inputcgf);
        Drawable myDrawable=mycontext.getDrawable(R.drawable.sst_input);
        this.setBackground(myDrawable);

        setListener(this);

    }

    /**
     * The click listener works on this view whatever edit is, while the key and focus listeners
     * work on v. The two agree only when edit is this view, which is what setShuxing passes.
     */
    public void setListener(EditText edit){

        //实现单击文本进入可编辑状态
        edit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                BaEditTextView.this.setFocusable(true);
                BaEditTextView.this.setFocusableInTouchMode(true);
                BaEditTextView.this.requestFocus();
                BaEditTextView.this.findFocus();
                showInput();

            }

        });

        //实现回车键消失编辑状态
        edit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-down and returning true consumes the Enter press. Dropping
                // focusability then takes focus away from the field.
                if(KeyEvent.KEYCODE_ENTER == keyCode &&
                        event.getAction() == KeyEvent.ACTION_DOWN){
                    v.setFocusable(false);
                    hideInput();
                    return true;
                }
                return false;
            }});
        //实现获得焦点后进入可编辑状态
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                    v.findFocus();
                    showInput();
                }else{

                    // The field stays unfocusable until the next click, so it does not take focus
                    // back without a tap.
                    v.setFocusable(false);
                    hideInput();
                }
            }
        });

    }
    /**显示键盘 或自动弹出*/
    public void showInput() {
        requestFocus(); //获取焦点
        InputMethodManager inputManager =(InputMethodManager)mycontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT makes this an implicit request, which the system may decline.
        inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }
    /**隐藏键盘*/
    public void hideInput() {
        InputMethodManager inputMgr = (InputMethodManager)mycontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active for this view.
        if(inputMgr.isActive())
            inputMgr.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

}
