/*
 * Holds player state as plain public fields with no logic: times, file and list ids, busy, online
 * and hi-res flags, and three names (folder, document, current song). Each name is kept as a
 * length, a 256-slot int buffer and a String that starts empty.
 */
package DataStructure;

/**
 * State of the amplifier's music player, filled from its status and list frames.
 */
public class Music_Data {
	public int current_duration;
	public int total_duration;
	public int fileId;
	public int all_ID;
	public int current_list_ID;
	public int current_ID;
	public int device_busyFlag;
	public int play_state;
	public int play_mode;
	public int device_online;
	public int isHiRes;

	public int bt_foldername_length;
	public int[] bt_foldername_buf = new int[256];
	public String bt_foldername = "";
	public int bt_document_length;
	public int[] bt_document_buf = new int[256];
	public String bt_document = "";
	public int current_song_name_length;
	public int[] current_song_buf = new int[256];
	public String current_song_name = "";
}
