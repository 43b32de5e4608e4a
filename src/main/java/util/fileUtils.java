package util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Text files in a folder of the app's own files directory.
 */
public class fileUtils {
	public static String APP_LOG = "log";
	public static String fileName = "music_list.txt";

	/**
	 * Appends text to the file name in folder dir (under the app's files directory), creating both
	 * as needed.
	 */
	public static void writeString2File(String dir, String name, String text) {
		File folder = new File(myApplication.mContext.getFilesDir(), dir);
		folder.mkdirs();
		try (FileWriter writer = new FileWriter(new File(folder, name), true)) {
			writer.write(text);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
