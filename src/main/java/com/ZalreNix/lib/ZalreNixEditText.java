package com.ZalreNix.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/*
 * 弹出框中的编辑框，为了处理返回键
 */
public class ZalreNixEditText extends EditText {

    public ZalreNixEditText(Context context) {
        super(context);
    }

    public ZalreNixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZalreNixEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Catches Back before the input method consumes it. While an input method is active, Back's
     * key-down saves the text and closes the dialog the same way as the Done action. Returning true
     * consumes the key.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
         InputMethodManager imm = (InputMethodManager) ZalreNixActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);

         if (imm.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
         {
        	 ZalreNixEditDialog.getCurrentDialog().UpdateIBValue();
            ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
    		
			    @Override
			    public void run() {
				  InputMethodManager imm = (InputMethodManager) ZalreNixActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
				  imm.hideSoftInputFromWindow(ZalreNixEditDialog.getCurrentDialog().getInputEdit().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				  
				  ZalreNixEditDialog.getCurrentDialog().dismiss();
				  ZalreNixActivity.handleEditDidEnd();
				  ZalreNixActivity.getInstance().getGLSurfaceView().requestFocus();
			    }
			});
        	 return true;           
         }
         else{
             // Other keys, Back's key-up, and Back with no active input method take the default
             // pre-IME dispatch.
             return super.dispatchKeyEventPreIme(event);
         }

    }
}
