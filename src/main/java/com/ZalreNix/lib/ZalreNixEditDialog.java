/*
 * Shows a full-screen translucent dialog holding one single-line ZalreNixEditText, placed by the
 * given top, left and right margins, and sets its keyboard type, password mode and length limit
 * from the constructor arguments. The constructor stores itself in a static slot, and the keyboard
 * callbacks and ZalreNixEditText reach the dialog only through getCurrentDialog. When Done is
 * pressed, the text is copied into the static mInputBoxValue first; then a task passed to
 * runOnGLThread hides the keyboard, dismisses the dialog and calls
 * ZalreNixActivity.handleEditDidEnd.
 */
package com.ZalreNix.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 弹出输入框
 */
public class ZalreNixEditDialog extends Dialog {
	/**
	 * 内部内容，字符集
	 */
	public static String mInputBoxValue;
	
	/**
	 * 此次对话框
	 */
	private static ZalreNixEditDialog mDialog = null;
	
	/**
	 * 左端距离
	 */
	private final int mLeft;

	/**
	 * 右端距离
	 */
	private final int mRight;
	
	/**
	 * 顶端距离
	 */
	private final int mTop;
	
	/**
	 * 字符集
	 */
	private final String mTextValue;

	/**
	 * 类型
	 */
	private final int mKbType;
	
	/**
	 * 是否是密码
	 */
	private final int mPassword;

	/**
	 * 最大长度
	 */
	private final int mMaxLength;

	/**
	 * 提示
	 */
	private final String mHint;
	
	/**
	 * 内部编辑框
	 */
    private EditText mInputEditText = null;
    
    /**
     * 获取当前弹出框
     * @return 当前弹出框
     */
    public static ZalreNixEditDialog getCurrentDialog() {
    	return mDialog;
    }
    
    /**
     * 获取当前编辑框
     * @return 当前编辑框
     */
    public EditText getInputEdit() { return mInputEditText; }
	
	public ZalreNixEditDialog(Context context, String textValue, String hint, int kbType, int isPassword, int maxLength, int left, int top, int right) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);		
		
		mTextValue = textValue;
		mHint = hint;
		mKbType = kbType;
		mPassword = isPassword;
		mMaxLength = maxLength;
		mLeft = left;
		mTop = top;
		mRight = right;
		
		// This overwrites any earlier dialog's entry, and the callbacks below look the dialog up
		// here rather than capturing this, so constructing another dialog redirects them.
		mDialog = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A semi-transparent black backdrop covers the screen behind the edit box.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
		
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		mInputEditText = new ZalreNixEditText(getContext());
		LinearLayout.LayoutParams edit_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		edit_params.topMargin = mTop;
		edit_params.leftMargin = mLeft;
		edit_params.rightMargin = mRight;
				
		linearLayout.addView(mInputEditText, edit_params);    
		
		mInputEditText.requestFocus();
		
		// 延迟弹出软键盘
		mInputEditText.postDelayed(new Runnable() {
	        @Override
	        public void run() {
	        	InputMethodManager imm = (InputMethodManager) ZalreNixActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.showSoftInput(ZalreNixEditDialog.getCurrentDialog().getInputEdit(), 0);
	        }
	    }, 200);
		
		mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
              // Only the Done action is handled. The value is saved on this thread before the
              // closing task is queued, so mInputBoxValue is set by the time handleEditDidEnd
              // runs.
              if (actionId == EditorInfo.IME_ACTION_DONE){
            	  ZalreNixEditDialog.getCurrentDialog().UpdateIBValue();
            	  ZalreNixActivity.getInstance().runOnGLThread(new Runnable() {
              		
          		    @Override
          		    public void run() {
          		      InputMethodManager imm = (InputMethodManager) ZalreNixActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
          		      imm.hideSoftInputFromWindow(ZalreNixEditDialog.getCurrentDialog().getInputEdit().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
          		      ZalreNixEditDialog.getCurrentDialog().dismiss();
          		      ZalreNixActivity.handleEditDidEnd();
          		      ZalreNixActivity.getInstance().getGLSurfaceView().requestFocus();
          		    }
          		  });
              }
              // Returning false leaves the action unconsumed, so the editor's default handling
              // still follows.
              return false;
			}
		});
		
		
		setContentView(linearLayout, layoutParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
		mInputEditText.setText(mTextValue);
		mInputEditText.setHint(mHint);
		mInputEditText.setSingleLine();
		mInputEditText.setTextSize(16f);
				
		int iImeOptions = mInputEditText.getImeOptions();
		// IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its own full-screen editor, so
		// typing stays in this box.
		mInputEditText.setImeOptions(iImeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		
		// The kbType codes map as follows: 0 and 6 give plain text, 1 and 2 a signed decimal
		// number, 3 a URI, 4 a phone number and 5 an email address. Any other code leaves 0, which
		// sets no input class.
		int iInputType = 0;
		switch (mKbType) {
			case 0:
				iInputType = InputType.TYPE_CLASS_TEXT;
				break;
		    case 1:
		    case 2:
				iInputType = InputType.TYPE_CLASS_NUMBER |
						InputType.TYPE_NUMBER_FLAG_SIGNED |
						InputType.TYPE_NUMBER_FLAG_DECIMAL;
				break;
			case 3:
				iInputType = InputType.TYPE_CLASS_TEXT |
						InputType.TYPE_TEXT_VARIATION_URI;				
				break;
			case 4:
				iInputType = InputType.TYPE_CLASS_PHONE;		
				break;
			case 5:
				iInputType = InputType.TYPE_CLASS_TEXT |
						InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;		
				break;
			case 6:
				iInputType = InputType.TYPE_CLASS_TEXT;		
				break;
			default:
				break;
		}
		
		//若是密码则设置密码模式
		if (mPassword == 1) {
			// Password mode replaces whatever kbType chose, so kbType 1 with isPassword 1 gives a
			// text password keyboard, not a numeric one. Only the value 1 counts.
			iInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		}
		
		mInputEditText.setInputType(iInputType);
		
		// A maxLength of zero or less applies no limit. Otherwise this single filter replaces any
		// filters already set.
		if(mMaxLength > 0){
			mInputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLength) });			
		}
	}
	
	/*
	 * 获取内部字符集
	 */
	public void UpdateIBValue() {
		// Both the Done path and the Back path in ZalreNixEditText call this before dismissing, so
		// the shared static keeps the last committed text.
		mInputBoxValue = mInputEditText.getText().toString();
	}
}
