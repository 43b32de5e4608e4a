/*
 * Shows the text as a short toast in the given context.
 */
package tool;

import android.content.Context;
import android.widget.Toast;

public class ToolUitl {
	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
