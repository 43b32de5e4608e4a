package comon.bean;

/**
 * A file in a player folder.
 */
public class file_info {
	public String file_name;
	public int current_music_Id;
}
