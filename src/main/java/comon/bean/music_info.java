package comon.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the amplifier's player with its files.
 */
public class music_info {
	public String music_name;
	public List<file_info> file_info_name = new ArrayList<>();
}
