// Stand-in for the device that hosts the app: launches MainActivity under Robolectric as Android
// would (create, start, resume, let the main looper run), then prints what the screen holds and the
// engine stand-in's record. Run by the README's start command.
package stubs.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mobiapis.altwar.pt.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		NativeEngine.clear();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== content view");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("== startup dialog: " + (dialog != null && dialog.isShowing() ? "showing" : "none"));
		if (dialog != null) {
			print(dialog.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
		}
		System.out.println("== engine record" + (NativeEngine.calls().isEmpty() ? ": no native calls yet" : ""));
		for (String call : NativeEngine.calls()) {
			System.out.println("  " + call);
		}
	}

	private static void print(View pView, String pIndent) {
		System.out.println(pIndent + pView.getClass().getName() + " " + pView.getWidth() + "x" + pView.getHeight()
				+ (pView.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (pView instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) pView;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), pIndent + "  ");
			}
		}
	}
}
