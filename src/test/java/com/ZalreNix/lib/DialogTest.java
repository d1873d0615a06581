/*
 * Drives the activity's message box and edit dialog under Robolectric, then checks which button
 * index and which text reach the engine, as the strings the engine record holds. Each show call is
 * followed by idle() before the dialog is looked up and used. Only the edit-dialog test registers
 * the active-input-method shadow.
 */
package com.ZalreNix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.Arrays;

/** The message box and text input. */
public class DialogTest extends AppTest {
	/** An input method that is active, as on a device with the keyboard up. */
	@Implements(InputMethodManager.class)
	public static class ActiveInputMethod extends ShadowInputMethodManager {
		@Implementation
		protected boolean isActive() {
			return true;
		}
	}

	@Test
	public void messageBoxButtonsReportTheirIndex() {
		// A fresh box is shown for each button. The positive button is clicked first and the
		// negative second, so the record must hold index 0 and then index 1.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			ZalreNixActivity.showMessageBox("Quit", "Leave the game?", "Yes", "No");
			idle();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("Leave the game?", shadowOf(dialog).getMessage());
			// The first label given, "Yes", must be on the positive button.
			assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
			dialog.getButton(button).performClick();
		}
		assertEquals(Arrays.asList("nativeMsgBtn(0)", "nativeMsgBtn(1)"), calls());
	}

	@Test
	@Config(shadows = ActiveInputMethod.class)
	public void editDialogEndsWithTheTypedText() {
		// With these arguments the field must take signed decimal numbers. The seven digits typed
		// below must end as the five-character text 12345.
		ZalreNixActivity.showEditDlg("", "name", 1, 0, 5, 10, 20, 30);
		idle();
		ZalreNixEditDialog dialog = ZalreNixEditDialog.getCurrentDialog();
		EditText edit = dialog.getInputEdit();
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL,
				edit.getInputType());
		edit.setText("1234567");
		// The Done action must report the text to the engine before any idle(). The check that the
		// dialog has closed comes only after idle().
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(Arrays.asList("nativeEditDidEnd(12345)"), calls());
		idle();
		assertFalse(dialog.isShowing());

		// A second dialog, with abc as its initial text. The type asserted below is a password
		// text field.
		ZalreNixActivity.showEditDlg("abc", "", 1, 1, 0, 0, 0, 0);
		idle();
		edit = ZalreNixEditDialog.getCurrentDialog().getInputEdit();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType());
		// A full back press, down and then up, is sent before the input method sees it. The down
		// event must be consumed (true). The dialog must end with its unchanged text abc, recorded
		// after the first dialog's call.
		assertTrue(edit.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		edit.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("nativeEditDidEnd(12345)", "nativeEditDidEnd(abc)"), calls());
	}
}
